/*
 * Completes a SettableFuture from outside: set and setException write to that future's delegate,
 * and setCancelled cancels the future. Listeners added here run only on cancellation, through the
 * cancellation future. future must be assigned first, which the SettableFuture constructor does.
 */
package completer;

import java.util.concurrent.Executor;

public class FutureSetter {
    public SettableFuture future;
    public Object tag;
    final ValueFuture cancellation = new ValueFuture();

    public boolean set(Object value) {
        return future.delegate.set(value);
    }

    public boolean setException(Throwable failure) {
        return future.delegate.setException(failure);
    }

    public boolean setCancelled() {
        return future.cancel(true);
    }

    public void addListener(Runnable listener, Executor executor) {
        cancellation.addListener(listener, executor);
    }
}
