/*
 * Forwards a message and a condition, in that order, to Preconditions.checkState.
 */
package checks;

import util.Preconditions;

public final class Guard {
    public static void ensure(String message, boolean condition) {
        Preconditions.checkState(message, condition);
    }
}
