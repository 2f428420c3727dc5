/*
 * Parses EXIF metadata from a stream once, in the constructor; a parse failure surfaces as
 * IOException from that constructor.
 */
package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public class ExifStreamReader {
    public final ExifInterface exif;

    public ExifStreamReader(InputStream in) throws IOException {
        this.exif = new ExifInterface(in);
    }
}
