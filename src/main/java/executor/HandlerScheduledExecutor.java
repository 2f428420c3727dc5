/*
 * Schedules one-shot delayed commands on an Android Handler and returns a future for each.
 * schedule turns the delay into an absolute uptime deadline, wraps the command in a Task and posts
 * that Task for the deadline. When it runs, the Task completes its future with null, or with the
 * runtime exception the command threw. A cancelled Task removes itself from the handler.
 */
package executor;

import android.os.Handler;
import android.os.SystemClock;

import completer.ValueFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HandlerScheduledExecutor {
    private final Handler handler;

    public HandlerScheduledExecutor(Handler handler) {
        this.handler = handler;
    }

    public ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        // The deadline uses uptime because postAtTime measures against SystemClock.uptimeMillis.
        // For example, a 2 second delay at uptime 10000 gives runAt 12000.
        long runAt = SystemClock.uptimeMillis() + unit.toMillis(delay);
        Task task = new Task(command, runAt);
        if (!handler.postAtTime(task, runAt)) {
            // A rejected post fails the future at once, so it does not stay pending forever.
            task.setException(new java.util.concurrent.RejectedExecutionException(handler + " is shutting down"));
        }
        return task;
    }

    private final class Task extends ValueFuture implements ScheduledFuture, Runnable {
        private final Runnable command;
        private final long runAt;

        Task(Runnable command, long runAt) {
            this.command = command;
            this.runAt = runAt;
        }

        @Override
        public void run() {
            // A task that was already cancelled or failed skips the command, even if the handler
            // still delivers it.
            if (isDone()) {
                return;
            }
            try {
                command.run();
                set(null);
            } catch (RuntimeException e) {
                // Only runtime exceptions are captured; Errors propagate on the handler's thread.
                setException(e);
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            boolean cancelled = super.cancel(mayInterruptIfRunning);
            if (cancelled) {
                // The callback is removed only after a successful cancel, so the handler no longer
                // holds or delivers the task.
                handler.removeCallbacks(this);
            }
            return cancelled;
        }

        @Override
        public long getDelay(TimeUnit unit) {
            // Becomes negative once the deadline has passed.
            return unit.convert(runAt - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public int compareTo(Object other) {
            // Orders by remaining delay, so the task due soonest sorts first.
            return Long.compare(getDelay(TimeUnit.MILLISECONDS), ((Delayed) other).getDelay(TimeUnit.MILLISECONDS));
        }
    }
}
