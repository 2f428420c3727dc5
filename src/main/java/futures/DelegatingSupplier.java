/*
 * Resolver that ties a setter to a source future. It hands both to Futures.addCallbackImpl on the
 * direct executor and returns a label that embeds the source's toString.
 */
package futures;

import async.ListenableFuture;

import completer.FutureSetter;

import deferred.Resolver;

import executors.ExecutorProvider;

public class DelegatingSupplier implements Resolver {
    private final ListenableFuture source;

    public DelegatingSupplier(int kind, ListenableFuture source) {
        this.source = source;
    }

    @Override
    public Object attachCompleter(FutureSetter setter) {
        Futures.addCallbackImpl(false, source, setter, ExecutorProvider.direct());
        return "nonCancellationPropagating[" + source + "]";
    }
}
