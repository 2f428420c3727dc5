/*
 * Small static helpers: a test that matches two format codes, a null check, and a pair of methods
 * that write a length-prefixed Parcel header.
 */
package util;

import android.os.Parcel;

public final class Helpers {
    public static boolean isJpegFormat(int format) {
        return format == 256 || format == 4101;
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static int beginHeader(Parcel parcel, int headerId) {
        // Writes the id with its upper 16 bits set, then a zero placeholder that finishHeader
        // later overwrites with the length.
        parcel.writeInt(headerId | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // Steps back over the 4-byte placeholder. For example, start 108 and end 140 write a
        // length of 32, then the position returns to 140.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
