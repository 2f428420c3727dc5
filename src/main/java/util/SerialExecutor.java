/*
 * Runs submitted commands one at a time, in submission order, on a delegate executor. A single
 * drain task empties the queue, and a RuntimeException from one command is logged instead of
 * stopping the rest.
 */
package util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    private final Executor delegate;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        command.getClass();
        synchronized (queue) {
            queue.add(command);
            // A drain that is already running will poll this command, so no second drain is
            // started.
            if (running) {
                return;
            }
            running = true;
        }
        delegate.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable task;
            synchronized (queue) {
                task = queue.poll();
                // running is cleared under the same lock as the poll. A concurrent execute
                // therefore either sees running as true, and its command gets polled, or sees
                // false and starts a new drain.
                if (task == null) {
                    running = false;
                    return;
                }
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                android.util.Log.e("SerialExecutor", "Exception while executing runnable " + task, e);
            }
        }
    }
}
