package core;

import capture.TakePictureRequest;

// Kind 11, the only kind used, hands the error to the app's callback.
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
