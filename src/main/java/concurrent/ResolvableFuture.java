/*
 * A SettableFuture completed through a FutureCompleter and also typed as an ObservableFuture.
 */
package concurrent;

import async.ObservableFuture;

import completer.SettableFuture;

public class ResolvableFuture extends SettableFuture implements ObservableFuture {
    public ResolvableFuture(FutureCompleter completer) {
        super(completer);
    }
}
