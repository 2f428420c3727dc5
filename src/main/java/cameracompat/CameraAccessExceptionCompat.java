/*
 * Final checked exception that only wraps a cause.
 */
package cameracompat;

public final class CameraAccessExceptionCompat extends Exception {
    public CameraAccessExceptionCompat(Throwable cause) {
        super(cause);
    }
}
