/*
 * Records a long under a key by passing its decimal string on to metrics.
 */
package timing;

import com.google.android.gms.internal.ads.ol;

public final class TaskRunner {
    public static void record(ol metrics, String key, long value) {
        metrics.a(key, String.valueOf(value));
    }
}
