/*
 * Two-valued state, active or inactive, handed to observers by IndexedRunnable.
 */
package state;

public enum ObservedState {
    ACTIVE,
    INACTIVE
}
