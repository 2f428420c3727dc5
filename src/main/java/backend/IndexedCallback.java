/*
 * Completion callback for one video encoder setup attempt. It keeps the handler and the session
 * the attempt belonged to. Results act on the recorder only while that session is still the
 * recorder's current videoEncoderSession, so a late answer from a replaced session changes
 * nothing.
 */
package backend;

import core.Logger;

import encoder.EncoderImpl;

import futures.CompletionCallback;

import session.VideoEncoderSession;

import video.SurfaceRequestHandler;
import video.VideoRecorder;

public final class IndexedCallback implements CompletionCallback {
    private final SurfaceRequestHandler handler;

    private final VideoEncoderSession session;

    public IndexedCallback(Object handler, Object session, int kind, boolean marker) {
        this.handler = (SurfaceRequestHandler) handler;
        this.session = (VideoEncoderSession) session;
    }

    @Override
    public void onSuccess(Object encoder) {
        VideoRecorder recorder = handler.recorder;
        // A null encoder, or one from a superseded session, is dropped rather than installed on
        // the recorder.
        if (encoder != null && session == recorder.videoEncoderSession) {
            recorder.videoEncoder = (EncoderImpl) encoder;
        }
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.warn("Recorder", "VideoEncoder Setup error: " + t, t);
        if (session == handler.recorder.videoEncoderSession) {
            session.terminateNow();
        }
    }
}
