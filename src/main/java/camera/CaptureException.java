/*
 * Same-named subclass of core.CaptureException that only forwards message and cause.
 */
package camera;

public class CaptureException extends core.CaptureException {
    public CaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
