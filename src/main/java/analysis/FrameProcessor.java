/*
 * Forwards frames and capture failures to a camera component's handlers, and exposes the
 * component's context as the pending request.
 */
package analysis;

import app.camera.CameraComponent;

import camera.ImageFrame;

import capture.CaptureFailure;

import core.ImageProxy;

public class FrameProcessor {
    public final CameraComponent node;

    public FrameProcessor(CameraComponent node) {
        this.node = node;
    }

    public Object getPendingRequest() {
        return node.context;
    }

    /**
     * Casts to ImageProxy, so any other frame type throws ClassCastException.
     */
    public void processImage(ImageFrame image) {
        node.onImageProxyAvailable((ImageProxy) image);
    }

    public void postResult(CaptureFailure failure) {
        node.onCaptureFailure(failure);
    }
}
