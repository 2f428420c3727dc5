/*
 * Runnable that, when run, hands a CallbackTask built from its ForegroundCallback future, the
 * constant 3 and itself to the main executor. The future is created with the object and exposed
 * publicly, so callers can hold it before run is called.
 */
package work;

import androidx.work.ListenableWorker;

import futures.CallbackTask;

import workfutures.ForegroundCallback;

import java.util.concurrent.Executor;

public final class ForegroundWorker implements Runnable {
    public final ListenableWorker worker;
    public final ForegroundCallback foregroundInfo = new ForegroundCallback();
    private final Executor mainExecutor;

    public ForegroundWorker(ListenableWorker worker, Executor mainExecutor) {
        this.worker = worker;
        this.mainExecutor = mainExecutor;
    }

    @Override
    public void run() {
        mainExecutor.execute(new CallbackTask(foregroundInfo, 3, this));
    }
}
