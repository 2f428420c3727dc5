/*
 * Receives encoder errors and the notice that encoding has stopped.
 */
package encoder;

public interface EncoderCallback {
    void onEncodeError(EncodeException error);

    void onEncodeStop();
}
