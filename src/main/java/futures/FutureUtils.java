/*
 * Static facade that forwards unchanged to Futures.addCallback, Futures.wrapIfPending and
 * Futures.immediateValue and adds no logic of its own.
 */
package futures;

import async.ListenableFuture;

import concurrent.PendingResult;

import java.util.concurrent.Executor;

public final class FutureUtils {
    public static void addCallback(ListenableFuture future, CompletionCallback callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }

    public static ListenableFuture nonCancelling(ListenableFuture future) {
        return Futures.wrapIfPending(future);
    }

    public static PendingResult immediate(Object value) {
        return Futures.immediateValue(value);
    }
}
