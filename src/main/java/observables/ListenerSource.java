/*
 * Holds one untyped value in a volatile field, so a write is visible to other threads.
 */
package observables;

public final class ListenerSource {
    public volatile Object value;
}
