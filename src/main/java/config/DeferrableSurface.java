/*
 * close completes terminationFuture with null; any later close changes nothing, because the future
 * is already done.
 */
package config;

import completer.ValueFuture;

public class DeferrableSurface {
    public final ValueFuture terminationFuture = new ValueFuture();

    public void close() {
        terminationFuture.set(null);
    }
}
