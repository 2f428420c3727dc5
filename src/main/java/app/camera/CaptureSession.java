/*
 * Interface with one method, forceClose, that takes and returns nothing.
 */
package app.camera;

public interface CaptureSession {
    void forceClose();
}
