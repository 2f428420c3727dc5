/*
 * Per-capture parameters: a tracker that receives results and failures, plus rotation in degrees,
 * a crop rect and a sensor-to-buffer matrix.
 */
package app.processing;

import android.graphics.Matrix;
import android.graphics.Rect;

import capture.RequestCallback;

public class ProcessingRequest {
    public final RequestCallback tracker;
    public final int rotationDegrees;
    public final Rect cropRect;
    public final Matrix sensorToBufferTransform;

    public ProcessingRequest(RequestCallback tracker, int rotationDegrees, Rect cropRect, Matrix sensorToBufferTransform) {
        this.tracker = tracker;
        this.rotationDegrees = rotationDegrees;
        this.cropRect = cropRect;
        this.sensorToBufferTransform = sensorToBufferTransform;
    }
}
