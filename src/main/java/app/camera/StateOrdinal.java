/*
 * Maps a one-based state code to a zero-based ordinal (3 gives 2); code 0 throws.
 */
package app.camera;

public final class StateOrdinal {
    private StateOrdinal() {
    }

    public static int ordinal(int stateCode) {
        if (stateCode == 0) {
            throw new IllegalArgumentException("No state value");
        }
        return stateCode - 1;
    }
}
