/*
 * A Runnable that tells a take-picture request's callback that its capture has started, so the
 * call can be posted to an executor.
 */
package capture;

public final class CaptureStartedTask implements Runnable {
    private final TakePictureRequest request;

    public CaptureStartedTask(TakePictureRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.callback.onCaptureStarted();
    }
}
