/*
 * Single-assignment task result: it completes at most once, with a value, an exception or
 * cancellation. Listeners registered before completion are queued, and finish hands them to their
 * executors; listeners registered afterwards are dispatched immediately. Each listener is stored
 * as an executor, an integer kind and a holder, and runs as a CallbackTask.
 */
package tasks;

import futures.CallbackTask;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public class TaskResult {
    private final Object lock = new Object();
    /**
     * Replaced with null on completion, after which registrations bypass the queue.
     */
    private ArrayList<Object[]> listeners = new ArrayList<>();
    private boolean complete;
    public boolean cancelled;
    private Object result;
    private Exception exception;

    public Object getResult() {
        synchronized (lock) {
            // The checks run in a fixed order, incomplete then cancelled then failed; a stored
            // exception is rethrown wrapped in TaskException.
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (cancelled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new TaskException(exception);
            }
            return result;
        }
    }

    public void setResult(Object value) {
        finish(value, null, false);
    }

    public void setException(Exception e) {
        // getClass forces a NullPointerException for a null exception before any state changes.
        e.getClass();
        finish(null, e, false);
    }

    public void setCancelled() {
        finish(null, null, true);
    }

    public TaskResult continueWith(Executor executor, TaskExecutor continuation) {
        TaskResult next = new TaskResult();
        // The holder carries both the continuation and the fresh next task, which is returned so
        // that calls can be chained.
        listen(executor, 13, new TaskHolder(continuation, next));
        return next;
    }

    public TaskResult addOnCompleteListener(Executor executor, TaskQueue listener) {
        listen(executor, 14, new TaskHolder(new Object(), listener));
        return this;
    }

    public TaskResult forwardResultTo(Executor executor, TaskResult destination) {
        listen(executor, 15, new TaskHolderOwner(new TaskHolder(null, destination)));
        return this;
    }

    private void listen(Executor executor, int id, Object holder) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(new Object[] {executor, id, holder});
                return;
            }
        }
        // Dispatch happens outside the lock, so a listener run inline, for example by
        // DirectExecutor, never executes while this thread holds the lock.
        dispatch(executor, id, holder);
    }

    private void finish(Object value, Exception e, boolean cancel) {
        ArrayList<Object[]> pending;
        synchronized (lock) {
            // A second completion of any kind fails here and leaves the first outcome intact.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            cancelled = cancel;
            // The list is taken under the lock and dispatched after the lock is released, so a
            // racing registration either lands in this list or sees complete and dispatches
            // itself, never both.
            pending = listeners;
            listeners = null;
        }
        for (Object[] listener : pending) {
            dispatch((Executor) listener[0], (Integer) listener[1], listener[2]);
        }
    }

    private void dispatch(Executor executor, int id, Object holder) {
        // Kind 15, from forwardResultTo, is dropped when this task failed or was cancelled, so the
        // destination only ever receives a successful result through this path.
        if (id == 15 && (cancelled || exception != null)) {
            return;
        }
        executor.execute(new CallbackTask(this, id, holder));
    }
}
