/*
 * Relays one take-picture attempt's results to the request's callback on the request's executor,
 * and stops relaying once the attempt is aborted or marked failed. The attempt future is completed
 * through the Attempt setter. When it finishes, the manager is told on the main executor so it can
 * issue the next request. A processing failure is reported once, as a FailureTask with code 11.
 */
package capture;

import android.graphics.Bitmap;

import camera.ImageFrame;

import common.ExecutorProvider;

import completer.FutureSetter;
import completer.SettableFuture;

import core.CaptureException;
import core.FailureTask;

public class RequestCallback {
    public final TakePictureRequest request;
    public final TakePictureManager manager;
    public final Attempt completer = new Attempt();
    /**
     * Building the SettableFuture links completer to it, so completer.complete and completer.fail
     * resolve attempt.
     */
    public final SettableFuture attempt = new SettableFuture(completer);
    public boolean aborted;
    public boolean started;
    private boolean failed;

    public RequestCallback(TakePictureRequest request, TakePictureManager manager) {
        this.request = request;
        this.manager = manager;
        if (manager != null) {
            // Skipped when there is no manager, so a standalone callback never reaches
            // onAttemptDone.
            attempt.addListener(() -> manager.onAttemptDone(this), ExecutorProvider.mainExecutor());
        }
    }

    public void markFailed() {
        failed = true;
    }

    public void onFinalResult(Object result) {
        if (aborted || failed) {
            // After an abort or failure no callback receives the result, so an ImageFrame result
            // is closed here instead.
            if (result instanceof ImageFrame) {
                ((ImageFrame) result).close();
            }
            return;
        }
        request.executor.execute(() -> request.callback.onCaptureSuccess(result));
    }

    public void onProcessFailure(CaptureException error) {
        if (aborted || failed) {
            return;
        }
        // Set before posting, so a second failure returns early and the user hears only of the
        // first.
        failed = true;
        request.executor.execute(new FailureTask(request, 11, error));
    }

    public void onPostview(Bitmap bitmap) {
        if (!aborted && !failed) {
            request.executor.execute(() -> request.callback.onPostviewBitmapAvailable(bitmap));
        }
    }

    public static final class Attempt extends FutureSetter {
        public void complete(Object value) {
            set(value);
        }

        public void fail(Throwable error) {
            setException(error);
        }
    }
}
