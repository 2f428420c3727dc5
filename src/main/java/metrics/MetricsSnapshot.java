/*
 * Bundle of metric data fixed at construction: a window, a list of metrics per log source, global
 * metrics and an app namespace. The static marker is mutable and shared by all instances.
 */
package metrics;

import java.util.List;

public final class MetricsSnapshot {
    public static int marker;

    public final Object window;

    public final List logSourceMetrics;

    public final Object globalMetrics;

    public final String appNamespace;

    public MetricsSnapshot(Object window, List logSourceMetrics, Object globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
