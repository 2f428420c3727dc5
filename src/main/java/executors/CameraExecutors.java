/*
 * Supplies the shared direct executor and a background thread pool that is created on first use
 * and then reused by every caller.
 */
package executors;

import util.DirectExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CameraExecutors {
    private static ExecutorService background;

    public static Executor directExecutor() {
        return DirectExecutor.INSTANCE;
    }

    /**
     * synchronized so that concurrent first calls create only one pool.
     */
    public static synchronized Executor backgroundExecutor() {
        if (background == null) {
            background = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "CameraX-background");
                // Daemon threads do not keep the JVM alive at exit.
                thread.setDaemon(true);
                return thread;
            });
        }
        return background;
    }
}
