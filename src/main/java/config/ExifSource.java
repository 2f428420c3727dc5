package config;

public interface ExifSource {
    // 1 UNKNOWN, 2 NONE, 3 READY, 4 FIRED.
    default int getFlashState() {
        return 1;
    }
}
