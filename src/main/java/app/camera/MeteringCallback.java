/*
 * Callback interface with one no-argument method, onSurfaceReset.
 */
package app.camera;

public interface MeteringCallback {
    void onSurfaceReset();
}
