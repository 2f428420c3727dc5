/*
 * Throws a NullPointerException with a fixed message when given null.
 */
package providers;

public final class Guards {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
