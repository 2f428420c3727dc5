/*
 * Implements zoom by cropping the sensor's active array around its centre, and confirms each zoom
 * request through capture results. setZoomRatio stores the new crop and a completer.
 * onCaptureResult settles that completer once a result's request carries the same crop, and a
 * newer request fails the older completer. All three methods share state under the object's lock.
 */
package app.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import adapter.Completer;

import compat.CharacteristicsCompat;

public final class CropRegionZoom implements ZoomImpl, CameraControlImpl.CaptureResultListener {
    public final Rect sensorRect;
    private Rect currentCropRect;
    private Rect pendingCropRect;
    private Completer pendingCompleter;

    public CropRegionZoom(CharacteristicsCompat characteristics) {
        this.sensorRect = (Rect) characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    }

    @Override
    public synchronized Rect getCropSensorRegion() {
        return currentCropRect != null ? currentCropRect : sensorRect;
    }

    @Override
    public synchronized void setZoomRatio(float ratio, Completer completer) {
        // Example: a 4000x3000 sensor at ratio 2 gives a 2000x1500 crop from (1000, 750) to (3000,
        // 2250).
        float width = sensorRect.width() / ratio;
        float height = sensorRect.height() / ratio;
        float left = (sensorRect.width() - width) / 2.0f;
        float top = (sensorRect.height() - height) / 2.0f;
        currentCropRect = new Rect((int) left, (int) top, (int) (left + width), (int) (top + height));
        if (pendingCompleter != null) {
            pendingCompleter.setException(new core.OperationCanceledException("There is a new zoomRatio being set"));
        }
        pendingCropRect = currentCropRect;
        pendingCompleter = completer;
    }

    @Override
    public synchronized boolean onCaptureResult(TotalCaptureResult result) {
        if (pendingCompleter != null) {
            Rect crop = result.getRequest().get(CaptureRequest.SCALER_CROP_REGION);
            if (pendingCropRect.equals(crop)) {
                pendingCompleter.set(null);
                pendingCompleter = null;
                pendingCropRect = null;
            }
        }
        // Always returns false, so this listener stays registered for every later zoom.
        return false;
    }
}
