/*
 * Builds a SettableFuture paired with a fresh FutureSetter and attaches a task that hands that
 * setter to the resolver, which completes the future through it.
 */
package deferred;

import completer.FutureSetter;
import completer.SettableFuture;

public final class Deferred {
    public static SettableFuture getFuture(Resolver resolver) {
        FutureSetter setter = new FutureSetter();
        SettableFuture future = new SettableFuture(setter);
        future.attach(() -> resolver.attachCompleter(setter));
        return future;
    }
}
