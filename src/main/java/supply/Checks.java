/*
 * Fails with NullPointerException when a provided value is null and does nothing otherwise.
 */
package supply;

public final class Checks {
    public static void verify(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
