/*
 * Exposes one shared monitor object for callers to synchronize on; the class cannot be
 * instantiated.
 */
package content;

public final class ContextHelper {
    public static final Object LOCK = new Object();

    private ContextHelper() {
    }
}
