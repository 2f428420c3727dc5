/*
 * Static helper that logs a message and throwable at error level under the tag Ads.
 */
package log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
