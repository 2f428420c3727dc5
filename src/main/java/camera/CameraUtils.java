/*
 * Two helpers: join concatenates five strings into a new StringBuilder, and toFlashMode remaps a
 * state code.
 */
package camera;

public final class CameraUtils {
    private CameraUtils() {
    }

    public static StringBuilder join(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Maps 2 to 1, 3 to 2 and 4 to 3; every other value, including 0 and 1, maps to 0.
     */
    public static int toFlashMode(int flashState) {
        switch (flashState) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }
}
