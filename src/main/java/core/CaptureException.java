/*
 * Checked exception for capture failures with a message and cause; FailureTask delivers it to a
 * request's callback.
 */
package core;

public class CaptureException extends Exception {
    public CaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
