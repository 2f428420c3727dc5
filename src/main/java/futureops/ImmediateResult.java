/*
 * Exposes the shared completed future that holds null as an ObservableFuture constant.
 */
package futureops;

import async.ObservableFuture;

import futures.ImmediateFuture;

public final class ImmediateResult {
    public static final ObservableFuture NULL_FUTURE = ImmediateFuture.NULL;
}
