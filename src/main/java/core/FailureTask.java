/*
 * Runnable that hands a stored CaptureException to a TakePictureRequest's callback through
 * onError, so the failure can be reported on whichever executor runs it.
 */
package core;

import capture.TakePictureRequest;

public final class FailureTask implements Runnable {
    private final TakePictureRequest request;
    private final CaptureException error;

    public FailureTask(TakePictureRequest request, int kind, CaptureException error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        request.callback.onError(error);
    }
}
