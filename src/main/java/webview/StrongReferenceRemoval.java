/*
 * Immutable holder for a single long instance identifier.
 */
package webview;

public final class StrongReferenceRemoval {
    public final long identifier;

    public StrongReferenceRemoval(long identifier) {
        this.identifier = identifier;
    }
}
