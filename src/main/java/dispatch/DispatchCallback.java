/*
 * Completion callback tied to one capture request: success is ignored, and failure clears the
 * owner's current context only while that context is still this request.
 */
package dispatch;

import app.camera.CameraComponent;

import capture.CaptureRequest;

public final class DispatchCallback implements futures.CompletionCallback {
    public final CameraComponent owner;
    public final int kind;
    public final CaptureRequest request;

    public DispatchCallback(CameraComponent owner, int kind, CaptureRequest request) {
        this.owner = owner;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void onSuccess(Object value) {
    }

    @Override
    public void onFailure(Throwable t) {
        // Must run on the main thread; the check comes before any owner state is read or changed.
        threads.Threads.checkMainThread();
        // The identity check keeps a failure of an older request from clearing a newer request
        // that has replaced it.
        if (owner.context == request) {
            core.Logger.warn("CaptureNode", "request aborted, id=" + request.requestId);
            owner.context = null;
        }
    }
}
