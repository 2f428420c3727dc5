// Stand-in for the native-library loader's logger.
package gms;

import android.util.Log;

public final class LogWriter {
    public static void log(String format, Object[] args) {
        Log.d("SoLoader", String.format(format, args));
    }
}
