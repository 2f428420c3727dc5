/*
 * Future that is complete from construction. It holds a result, or a failure cause when kind is 1.
 * Listeners run at once on the given executor, cancel always returns false, and get never blocks.
 * NULL is the shared instance that succeeded with a null value.
 */
package futures;

import android.util.Log;

import async.ObservableFuture;

import concurrent.PendingResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ImmediateFuture implements PendingResult, ObservableFuture, concurrent.ListenableFuture {
    public static final ImmediateFuture NULL = new ImmediateFuture(null, 0);

    private final Object value;
    private final int kind;

    public ImmediateFuture(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The getClass calls act as null checks: they throw NullPointerException before the
        // executor is used.
        listener.getClass();
        executor.getClass();
        try {
            executor.execute(listener);
        } catch (RuntimeException e) {
            // An executor that rejects or throws is logged and not rethrown, so addListener does
            // not fail for its caller.
            Log.e("ImmediateFuture", "Experienced RuntimeException while attempting to notify " + listener + " on Executor " + executor, e);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() throws ExecutionException {
        if (kind == 1) {
            // With kind 1, value must be a Throwable; every get throws it wrapped in an
            // ExecutionException.
            throw new ExecutionException((Throwable) value);
        }
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException {
        // The timeout plays no part because the result already exists; only the unit is
        // null-checked.
        unit.getClass();
        return get();
    }

    @Override
    public String toString() {
        return super.toString() + (kind == 1 ? "[status=FAILURE, cause=[" : "[status=SUCCESS, result=[") + value + "]]";
    }
}
