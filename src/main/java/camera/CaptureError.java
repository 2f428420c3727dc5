/*
 * Subclass of core.CaptureException passing message and cause straight through.
 */
package camera;

public class CaptureError extends core.CaptureException {
    public CaptureError(String message, Throwable cause) {
        super(message, cause);
    }
}
