/*
 * Resolver that stores the supplied completer on its CombinedFuture owner and returns a
 * descriptive tag naming the owner.
 */
package work;

import completer.FutureSetter;

import deferred.Resolver;

import futures.CombinedFuture;

import util.Preconditions;

public final class FutureSupplier implements Resolver {
    private final CombinedFuture owner;

    public FutureSupplier(CombinedFuture owner, int kind) {
        this.owner = owner;
    }

    @Override
    public Object attachCompleter(FutureSetter setter) {
        // A second attach fails this state check because the owner's setter is already set.
        Preconditions.checkState("The result can only set once!", owner.combinedSetter == null);
        owner.combinedSetter = setter;
        return "ListFuture[" + owner + "]";
    }
}
