// Stand-in for WorkManager's ListenableWorker: work that answers with a future.
package androidx.work;

import async.ListenableFuture;

import completer.ValueFuture;

public abstract class ListenableWorker {
    public abstract ListenableFuture startWork();

    public ListenableFuture getForegroundInfoAsync() {
        ValueFuture future = new ValueFuture();
        future.setException(new IllegalStateException(
                "Expedited WorkRequests require a ListenableWorker to provide an implementation for `getForegroundInfoAsync()`"));
        return future;
    }
}
