/*
 * Failure callback for video encoder configuration. Success is ignored, while failure logs a
 * warning under VideoEncoderSession and terminates the session at once.
 */
package callbacks;

import android.util.Log;

import futures.CompletionCallback;

import session.VideoEncoderSession;

public class IndexedFutureCallback implements CompletionCallback {
    private final VideoEncoderSession session;

    public IndexedFutureCallback(VideoEncoderSession session, int kind) {
        this.session = session;
    }

    @Override
    public void onSuccess(Object value) {
    }

    @Override
    public void onFailure(Throwable t) {
        Log.w("VideoEncoderSession", "VideoEncoder configuration failed.", t);
        session.terminateNow();
    }
}
