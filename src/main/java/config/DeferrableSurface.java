package config;

import completer.ValueFuture;

// A session output surface; terminationFuture completes once the surface is closed and may be
// released.
public class DeferrableSurface {
    public final ValueFuture terminationFuture = new ValueFuture();

    public void close() {
        terminationFuture.set(null);
    }
}
