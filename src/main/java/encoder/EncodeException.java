/*
 * Checked exception for encoder failures, with a message and cause; EncoderCallback.onEncodeError
 * receives this type.
 */
package encoder;

public final class EncodeException extends Exception {
    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
