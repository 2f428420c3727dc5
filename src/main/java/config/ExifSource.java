/*
 * Source of EXIF values whose flash state is 1 unless overridden.
 */
package config;

public interface ExifSource {
    default int getFlashState() {
        return 1;
    }
}
