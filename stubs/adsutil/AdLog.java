// Stand-in for the Mobile Ads logger.
package adsutil;

import android.util.Log;

public final class AdLog {
    private static final String TAG = "Ads";

    public static void logWarning(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void logCritical(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
