/*
 * Returns the shared DirectExecutor singleton, typed as DirectExecutor rather than as Executor.
 */
package executors;

import util.DirectExecutor;

public final class ExecutorProvider {
    public static DirectExecutor direct() {
        return DirectExecutor.INSTANCE;
    }
}
