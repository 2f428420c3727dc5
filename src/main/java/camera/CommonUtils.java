/*
 * Logging helpers that prefix tags with TRuntime. and cap their length, plus a wrapper that turns
 * a throwable into a Kotlin Result failure value.
 */
package camera;

import android.util.Log;

import core.Logger;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static String tagFor(String tag) {
        String full = "TRuntime." + tag;
        // Cuts the tag to 23 characters. For example, CameraGraphSimulator gives
        // TRuntime.CameraGraphSim, while Camera stays TRuntime.Camera.
        return full.length() > 23 ? full.substring(0, 23) : full;
    }

    public static void logError(String tag, String message, Throwable t) {
        Logger.error(tagFor(tag), message, t);
    }

    public static void logDebug(Object arg, String tag, String format) {
        String fullTag = tagFor(tag);
        // The format is applied only when debug logging is enabled for the tag, so a disabled tag
        // pays no formatting cost.
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Logger.debug(fullTag, String.format(format, arg));
        }
    }

    public static Object failureOf(Throwable error) {
        return kotlin.ResultKt.createFailure(error);
    }
}
