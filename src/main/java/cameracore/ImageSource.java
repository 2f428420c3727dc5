/*
 * Source from which the most recent ImageFrame can be acquired.
 */
package cameracore;

public interface ImageSource {
    camera.ImageFrame acquireLatestImage();
}
