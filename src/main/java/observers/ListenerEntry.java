/*
 * Pairs a ResultAcceptor listener with a cached value; dispatch sends a value to whichever
 * listener it is given, not necessarily the stored one.
 */
package observers;

import functions.ResultAcceptor;

public final class ListenerEntry {
    public final Object listener;
    public Object cachedValue;

    public ListenerEntry(ResultAcceptor listener) {
        this.listener = listener;
    }

    public void dispatch(Object listener, Object value) {
        ((ResultAcceptor) listener).accept(value);
    }
}
