/*
 * A SettableFuture built around a given Completer, adding no behaviour.
 */
package adapter;

import completer.SettableFuture;

public class SafeFuture extends SettableFuture {
    public SafeFuture(Completer completer) {
        super(completer);
    }
}
