/*
 * Holds a static HandlerExecutor slot and forwards checkState unchanged to
 * util.Preconditions.checkState.
 */
package executor;

public final class Preconditions {
    public static HandlerExecutor mainExecutor;

    public static void checkState(String message, boolean state) {
        util.Preconditions.checkState(message, state);
    }
}
