/*
 * Wraps a CameraManager and returns characteristics inside a CharacteristicsCompat, turning the
 * manager's access and argument exceptions into one checked type.
 */
package cameracompat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import compat.CharacteristicsCompat;

public final class CameraManagerCompat {
    public final CameraManager cameraManager;

    public CameraManagerCompat(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public CharacteristicsCompat getCameraCharacteristics(String cameraId) throws CameraAccessExceptionCompat {
        try {
            return new CharacteristicsCompat(cameraManager.getCameraCharacteristics(cameraId));
        } catch (CameraAccessException | IllegalArgumentException e) {
            // IllegalArgumentException, which the platform raises for an unknown camera ID, is
            // folded into the same checked exception as access failures.
            throw new CameraAccessExceptionCompat(e);
        }
    }
}
