/*
 * Delegates to Preconditions.checkState with the same arguments.
 */
package util;

public final class Checks {
    public static void checkState(String message, boolean state) {
        Preconditions.checkState(message, state);
    }
}
