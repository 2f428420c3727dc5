package app.camera;

public final class StateOrdinal {
    private StateOrdinal() {
    }

    // Int enum codes start at 1; 0 means no value.
    public static int ordinal(int stateCode) {
        if (stateCode == 0) {
            throw new IllegalArgumentException("No state value");
        }
        return stateCode - 1;
    }
}
