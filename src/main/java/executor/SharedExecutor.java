/*
 * Executor backed by its own cached thread pool, which reuses idle threads and starts new ones
 * when none are free; the static field is a shared slot.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SharedExecutor implements Executor {
    public static SharedExecutor instance;

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public SharedExecutor(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
