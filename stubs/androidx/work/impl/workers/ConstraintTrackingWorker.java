// Stand-in for WorkManager's ConstraintTrackingWorker: runs a delegate worker and asks for a retry
// if its constraints became unmet meanwhile.
package androidx.work.impl.workers;

import androidx.work.ListenableWorker;

import async.ListenableFuture;

import futures.CallbackTask;

import workfutures.ForegroundCallback;

import java.util.concurrent.Executor;

public class ConstraintTrackingWorker extends ListenableWorker {
    public final Object f0 = new Object();
    public boolean g0;
    public final ForegroundCallback h0 = new ForegroundCallback();
    private final ListenableWorker delegate;
    private final Executor backgroundExecutor;

    public ConstraintTrackingWorker(ListenableWorker delegate, Executor backgroundExecutor) {
        this.delegate = delegate;
        this.backgroundExecutor = backgroundExecutor;
    }

    @Override
    public ListenableFuture startWork() {
        // Unlike WorkManager's worker, which first builds the delegate from its class name and
        // checks its constraints, this stub starts the given delegate at once.
        ListenableFuture inner = delegate.startWork();
        inner.addListener(new CallbackTask(inner, 4, this), backgroundExecutor);
        return h0;
    }

    public void onConstraintsUnmet() {
        synchronized (f0) {
            g0 = true;
        }
    }
}
