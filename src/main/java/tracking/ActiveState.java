/*
 * Cross-thread flag; volatile makes each write visible to other threads.
 */
package tracking;

public final class ActiveState {
    public volatile boolean isActive;
}
