/*
 * Checked exception that only wraps a cause; it adds no message.
 */
package camera;

public class InitializationException extends Exception {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
