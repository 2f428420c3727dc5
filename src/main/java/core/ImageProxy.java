/*
 * Image frame interface for core code; it adds nothing to ImageFrame.
 */
package core;

import camera.ImageFrame;

public interface ImageProxy extends ImageFrame {
}
