/*
 * Pairs a processing request with the ImageFrame it applies to; ProcessingTask closes that frame.
 */
package app.processing;

import camera.ImageFrame;

public class ProcessingInput {
    public final ProcessingRequest request;
    public final ImageFrame image;

    public ProcessingInput(ProcessingRequest request, ImageFrame image) {
        this.request = request;
        this.image = image;
    }
}
