/*
 * Runs queued take-picture requests one at a time, in FIFO order. issueNext starts the head of the
 * queue only when nothing is in flight and the capture node reports capacity. It wraps that
 * request in a RequestCallback and builds its CaptureRequest through the Pipeline. When that
 * callback's attempt completes, onAttemptDone clears the slot and tries the next request.
 */
package capture;

import app.camera.CameraComponent;

import java.util.ArrayDeque;
import java.util.Deque;

public class TakePictureManager {
    public final Deque<TakePictureRequest> queue = new ArrayDeque<>();
    private final CameraComponent captureNode;
    private final Pipeline pipeline;
    private RequestCallback inFlight;

    public TakePictureManager(CameraComponent captureNode, Pipeline pipeline) {
        this.captureNode = captureNode;
        this.pipeline = pipeline;
    }

    public void issueNext() {
        if (inFlight != null || queue.isEmpty() || captureNode.getCapacity() == 0) {
            return;
        }
        inFlight = new RequestCallback(queue.poll(), this);
        captureNode.startCapture(pipeline.create(inFlight));
    }

    void onAttemptDone(RequestCallback callback) {
        // A callback that is no longer the in-flight one is ignored, so only the current attempt
        // can free the slot.
        if (inFlight == callback) {
            inFlight = null;
            issueNext();
        }
    }

    public interface Pipeline {
        CaptureRequest create(RequestCallback callback);
    }
}
