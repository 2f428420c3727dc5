/*
 * Null check for provider results: returns the value unchanged, or throws NullPointerException
 * when it is null.
 */
package display;

public final class Arguments {
    private Arguments() {
    }

    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
