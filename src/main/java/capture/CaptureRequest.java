/*
 * Carries one capture through processing: its callback, request id, stage list and capture future,
 * plus the rotation, crop rectangle and sensor transform handed to ProcessingRequest. Its
 * StageTracker counts arriving images against the expected imageCount, so the request can tell
 * when every image has arrived.
 */
package capture;

import android.graphics.Matrix;
import android.graphics.Rect;

import app.processing.ProcessingRequest;

import async.ListenableFuture;

import java.util.List;

public class CaptureRequest extends ProcessingRequest {
    public final RequestCallback callback;
    public final int requestId;
    public final String tagKey = String.valueOf(hashCode());
    public final List stages;
    public final StageTracker stageTracker;
    public final ListenableFuture captureFuture;
    public int progress;

    public CaptureRequest(RequestCallback callback, int requestId, List stages, int imageCount, ListenableFuture captureFuture, int rotationDegrees, Rect cropRect, Matrix sensorToBufferTransform) {
        super(callback, rotationDegrees, cropRect, sensorToBufferTransform);
        this.callback = callback;
        this.requestId = requestId;
        this.stages = stages;
        this.stageTracker = new StageTracker(imageCount);
        this.captureFuture = captureFuture;
    }

    public static final class StageTracker {
        private final int expected;
        private int received;

        StageTracker(int expected) {
            this.expected = expected;
        }

        /**
         * The format is ignored, and each call counts as one image.
         */
        public void onImage(int format) {
            received++;
        }

        public boolean isDone() {
            // With expected 0, isDone is true before any image arrives; with expected 2, it turns
            // true on the second onImage call.
            return received >= expected;
        }
    }
}
