/*
 * Executor that posts each command to a Handler on the main Looper, so the work runs later on the
 * main thread even when execute is called from that thread. A failed post, such as while the
 * looper is quitting, raises RejectedExecutionException.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainExecutor implements Executor {
    public static final MainExecutor INSTANCE = new MainExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
