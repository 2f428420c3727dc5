/*
 * Throws IllegalStateException carrying the message when the state is false.
 */
package util;

public final class Preconditions {
    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
