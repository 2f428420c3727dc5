/*
 * Subclass of ExifWriter that adds nothing and inherits the tag list and write.
 */
package imaging;

import exif.ExifWriter;

public class ExifBuilder extends ExifWriter {
}
