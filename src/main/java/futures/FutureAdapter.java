/*
 * Builds a ResolvableFuture around a new FutureCompleter and registers a call to the resolver's
 * attachCompleter with that same completer, so the resolver completes the future through it.
 */
package futures;

import concurrent.FutureCompleter;
import concurrent.FutureResolver;
import concurrent.ResolvableFuture;

public final class FutureAdapter {
    public static ResolvableFuture getFuture(FutureResolver resolver) {
        FutureCompleter completer = new FutureCompleter();
        ResolvableFuture future = new ResolvableFuture(completer);
        future.attach(() -> resolver.attachCompleter(completer));
        return future;
    }
}
