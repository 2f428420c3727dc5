/*
 * Static logging helpers that forward tagged debug, warning and error messages to Logger, which
 * writes them to android.util.Log.
 */
package core;

public final class CameraLog {
    private CameraLog() {
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Logger.error(tag, msg, t);
    }
}
