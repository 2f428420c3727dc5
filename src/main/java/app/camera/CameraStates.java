/*
 * Names state numbers for logs: n maps to NAMES[n-1], so 9 gives OPENED; values outside 1..10 give
 * the string null.
 */
package app.camera;

public final class CameraStates {
    private static final String[] NAMES = {
        "RELEASED", "RELEASING", "INITIALIZED", "PENDING_OPEN", "OPENING_WITH_ERROR", "OPENING", "CLOSING",
        "REOPENING", "OPENED", "CONFIGURED"
    };

    private CameraStates() {
    }

    public static String describe(int state) {
        return state >= 1 && state <= NAMES.length ? NAMES[state - 1] : "null";
    }
}
