/*
 * A single-assignment future guarded by its own monitor. The first call to set, setException or
 * cancel records the outcome, wakes any blocked get calls and hands the listener list over to run;
 * later completions return false. A listener added after completion runs at once. get waits for
 * completion, then throws CancellationException for a cancelled future and ExecutionException for
 * a failed one. setFuture links this future to another: cancellation flows both ways, and the
 * other future's outcome is copied here.
 */
package completer;

import android.util.Log;

import async.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ValueFuture implements ListenableFuture {
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;
    private ArrayList<Object[]> listeners = new ArrayList<>();

    public boolean set(Object value) {
        return complete(value, null, false);
    }

    public boolean setException(Throwable failure) {
        // Throws NullPointerException on a null failure before any state changes.
        failure.getClass();
        return complete(null, failure, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // mayInterruptIfRunning is ignored; cancelling only records the cancelled state.
        return complete(null, null, true);
    }

    public void setFuture(ListenableFuture source) {
        addListener(() -> {
            // Passes this future's cancellation back to the source, without interrupting it.
            if (isCancelled()) {
                source.cancel(false);
            }
        }, Runnable::run);
        source.addListener(() -> {
            // A cancelled source cancels this future instead of being read, because its get would
            // throw.
            if (source.isCancelled()) {
                cancel(false);
                return;
            }
            try {
                set(source.get());
            } catch (ExecutionException e) {
                // Unwraps the ExecutionException, so this future fails with the source's own cause
                // when it has one.
                setException(e.getCause() != null ? e.getCause() : e);
            } catch (Throwable t) {
                setException(t);
            }
        }, Runnable::run);
    }

    private boolean complete(Object newValue, Throwable newFailure, boolean cancel) {
        ArrayList<Object[]> pending;
        synchronized (this) {
            // Once done, this returns false, so the first completion wins and later ones change
            // nothing.
            if (done) {
                return false;
            }
            done = true;
            value = newValue;
            failure = newFailure;
            cancelled = cancel;
            pending = listeners;
            // The list is taken and the field nulled inside the lock, so a locked addListener
            // either queues before completion or runs its listener directly after, never both.
            listeners = null;
            notifyAll();
        }
        // Listeners run outside the lock, so they may call back into this future without the
        // monitor being held.
        for (Object[] listener : pending) {
            execute((Runnable) listener[0], (Executor) listener[1]);
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        listener.getClass();
        executor.getClass();
        synchronized (this) {
            // If the future is already complete, control falls through and the listener runs at
            // once.
            if (!done) {
                listeners.add(new Object[] {listener, executor});
                return;
            }
        }
        execute(listener, executor);
    }

    static void execute(Runnable listener, Executor executor) {
        try {
            executor.execute(listener);
        } catch (RuntimeException e) {
            Log.e("ValueFuture", "RuntimeException while executing runnable " + listener + " with executor " + executor, e);
        }
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            // The loop guards against spurious wakeups; notifyAll in complete ends the wait.
            while (!done) {
                wait();
            }
        }
        return result();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (!done) {
                // The time left is recomputed on each pass, so wakeups before completion do not
                // extend the total wait.
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException("Waited " + timeout + " " + unit + " for " + this);
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
        }
        return result();
    }

    private synchronized Object result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException("Task was cancelled.");
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    @Override
    public String toString() {
        synchronized (this) {
            // Produces PENDING, CANCELLED, a FAILURE with its cause, or a SUCCESS with its result.
            String state = !done ? "PENDING" : cancelled ? "CANCELLED"
                    : failure != null ? "FAILURE, cause=[" + failure + "]" : "SUCCESS, result=[" + value + "]";
            return super.toString() + "[status=" + state + "]";
        }
    }
}
