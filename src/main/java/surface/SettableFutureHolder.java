/*
 * Owns a ResolvableFuture created through a DispatchAdapter that is given this holder. set and
 * setException forward to the completer field, so that field must be assigned before either is
 * called.
 */
package surface;

import app.bridge.DispatchAdapter;

import concurrent.FutureCompleter;
import concurrent.ResolvableFuture;

import futures.FutureAdapter;

public final class SettableFutureHolder {
    public FutureCompleter completer;
    public final ResolvableFuture future = FutureAdapter.getFuture(new DispatchAdapter(this, 23));

    public boolean set(Object value) {
        return completer.set(value);
    }

    public boolean setException(Throwable failure) {
        return completer.setException(failure);
    }
}
