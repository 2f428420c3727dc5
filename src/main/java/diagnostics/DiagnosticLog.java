/*
 * Logs a warning with its Throwable under the fixed "Diagnostics" tag.
 */
package diagnostics;

import android.util.Log;

public final class DiagnosticLog {
    private DiagnosticLog() {
    }

    public static void warn(String message, Throwable t) {
        Log.w("Diagnostics", message, t);
    }
}
