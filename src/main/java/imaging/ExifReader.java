/*
 * Wraps an already parsed ExifInterface and reports, in degrees, the rotation held in its EXIF
 * orientation tag.
 */
package imaging;

import android.media.ExifInterface;

import exif.ExifStreamReader;

public class ExifReader {
    public static final ExifFactory factory = new ExifFactory();
    public final ExifInterface exif;

    public ExifReader(ExifStreamReader reader) {
        this.exif = reader.exif;
    }

    public int getRotation() {
        // Each flipped orientation is grouped with the rotation it contains: transverse counts as
        // 90, vertical flip as 180 and transpose as 270. A missing tag, an unknown value, normal
        // orientation and horizontal flip all give 0. The mirroring itself is not reported.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 270;
            default:
                return 0;
        }
    }
}
