/*
 * Pairs a CaptureRequest with one captured ImageProxy as processing input.
 */
package capture;

import app.processing.ProcessingInput;

import core.ImageProxy;

public class CapturedImage extends ProcessingInput {
    public CapturedImage(CaptureRequest request, ImageProxy image) {
        super(request, image);
    }
}
