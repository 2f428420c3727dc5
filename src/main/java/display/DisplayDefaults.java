/*
 * Shared defaults: a Handler bound to the main looper, so work posted to it runs on the main
 * thread, and a single DisplayCache.
 */
package display;

import android.os.Handler;
import android.os.Looper;

public final class DisplayDefaults {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public static final DisplayCache CACHE = new DisplayCache();

    private DisplayDefaults() {
    }
}
