/*
 * Pairs a Surface with a close future created through a DispatchAdapter that is given this handle.
 * close completes the stored completer with null, so closeCompleter must be assigned before close
 * is called.
 */
package surface;

import android.view.Surface;

import app.bridge.DispatchAdapter;

import concurrent.FutureCompleter;
import concurrent.ResolvableFuture;

import futures.FutureAdapter;

public final class SurfaceOutputHandle {
    public final Surface surface;
    public FutureCompleter closeCompleter;
    public final ResolvableFuture closeFuture = FutureAdapter.getFuture(new DispatchAdapter(this, 24));

    public SurfaceOutputHandle(Surface surface) {
        this.surface = surface;
    }

    public void close() {
        closeCompleter.set(null);
    }
}
