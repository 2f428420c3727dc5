/*
 * Tracks whether a single camera id is currently available, ignoring events for other ids. When
 * that id becomes available again while the owning camera is in state 4 or 5, it asks the camera
 * to try opening.
 */
package app.camera;

import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
    public final String cameraId;
    /**
     * Starts true, so the camera counts as available until the first unavailable event arrives.
     */
    public boolean available = true;
    public final CameraImpl camera;

    public CameraAvailabilityCallback(CameraImpl camera, String cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    @Override
    public final void onCameraAvailable(String identifier) {
        if (!this.cameraId.equals(identifier)) {
            return;
        }
        this.available = true;
        if (this.camera.state == 4 || this.camera.state == 5) {
            this.camera.tryOpen(false);
        }
    }

    @Override
    public final void onCameraUnavailable(String identifier) {
        if (!this.cameraId.equals(identifier)) {
            return;
        }
        this.available = false;
    }
}
