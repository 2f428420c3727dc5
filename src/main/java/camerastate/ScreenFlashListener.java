/*
 * Callback with a single onCompleted notification and no arguments.
 */
package camerastate;

public interface ScreenFlashListener {
    void onCompleted();
}
