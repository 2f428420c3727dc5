/*
 * Mutable flag whose volatile field makes each write visible to other threads without locking.
 */
package session;

public final class ActivationState {
    public volatile boolean isActive;
}
