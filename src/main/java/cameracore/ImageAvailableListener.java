/*
 * Callback told which ImageSource has an image ready to acquire.
 */
package cameracore;

public interface ImageAvailableListener {
    void onImageAvailable(ImageSource source);
}
