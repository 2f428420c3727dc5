/*
 * Checked exception that only wraps a cause; it adds no message.
 */
package camera;

public class CameraUnavailableException extends Exception {
    public CameraUnavailableException(Throwable cause) {
        super(cause);
    }
}
