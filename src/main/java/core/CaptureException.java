package core;

// The image-capture failure; camera.CaptureException and camera.CaptureError are its two other names.
public class CaptureException extends Exception {
    public CaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
