/*
 * Runnable that calls onEncodeStop on its EncoderCallback when kind is 1; for any other kind run
 * does nothing.
 */
package encoder;

public final class CallbackRunnable implements Runnable {
    public final EncoderCallback callback;
    public final int kind;

    public CallbackRunnable(EncoderCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            callback.onEncodeStop();
        }
    }
}
