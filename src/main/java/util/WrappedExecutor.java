/*
 * Executor view of an ExecutorService that forwards each command unchanged.
 */
package util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class WrappedExecutor implements Executor {
    private final ExecutorService delegate;

    public WrappedExecutor(ExecutorService delegate, int kind) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
