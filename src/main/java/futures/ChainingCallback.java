/*
 * When run, this future waits for the input future's value, passes it to an async function and
 * adopts the future that function returns as its own result. If the input is cancelled, this
 * future is cancelled too. If the input fails, this future fails with the same cause. Cancelling
 * this future also cancels the input.
 */
package futures;

import async.ListenableFuture;

import completer.ValueFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class ChainingCallback extends ValueFuture implements Runnable {
    private final AsyncFunction fn;
    private final ListenableFuture input;

    public ChainingCallback(AsyncFunction fn, ListenableFuture input) {
        this.fn = fn;
        this.input = input;
    }

    @Override
    public void run() {
        // Skips all work if this future was already cancelled or completed.
        if (isDone()) {
            return;
        }
        try {
            Object value;
            try {
                value = Futures.getUninterruptibly(input);
            } catch (CancellationException e) {
                cancel(false);
                return;
            } catch (ExecutionException e) {
                // Unwraps the ExecutionException, so the stored failure is the input's own cause.
                setException(e.getCause());
                return;
            }
            ListenableFuture next = fn.apply(value);
            if (next == null) {
                // The catch below turns a null result into a failure of this future.
                throw new NullPointerException("AsyncFunction may not return null.");
            }
            setFuture(next);
        } catch (Throwable t) {
            setException(t);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (!super.cancel(mayInterruptIfRunning)) {
            return false;
        }
        // The cancel is passed on only when this future's own cancel succeeded, so a finished
        // chain leaves the input alone.
        input.cancel(mayInterruptIfRunning);
        return true;
    }
}
