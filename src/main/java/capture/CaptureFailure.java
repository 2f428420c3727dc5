/*
 * A CaptureError built from a request id and a camera-side capture error.
 */
package capture;

public class CaptureFailure extends CaptureError {
    public CaptureFailure(int requestId, camera.CaptureError error) {
        super(requestId, error);
    }
}
