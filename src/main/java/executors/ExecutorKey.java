/*
 * Executor that forwards each command unchanged to the delegate it wraps, giving a separate object
 * around the same executor.
 */
package executors;

import java.util.concurrent.Executor;

public class ExecutorKey implements Executor {
    private final Executor delegate;

    public ExecutorKey(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
