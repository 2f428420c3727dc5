/*
 * Pairs a capture request id with the CaptureException that ended that capture.
 */
package capture;

import core.CaptureException;

public class CaptureError {
    public final int requestId;
    public final CaptureException exception;

    public CaptureError(int requestId, CaptureException exception) {
        this.requestId = requestId;
        this.exception = exception;
    }
}
