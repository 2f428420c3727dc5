/*
 * Coordinates video recording. Surface requests are handed to a SequentialExecutor.
 * configureInternal keeps the encoder profiles that match the requested resolution and queues
 * termination of a stale encoder session ahead of the new request's handler. finishRecording stops
 * and releases the muxer and records the error code. Encoder sessions are built with a factory
 * that constructs EncoderImpl, and the media spec is held in an AtomicReference.
 */
package video;

import android.media.MediaMuxer;
import android.util.Size;

import app.webview.dispatch.DispatchTask;
import app.webview.dispatch.WebViewFlagTask;

import core.CameraLog;
import core.SurfaceRequest;

import encoder.EncoderFactory;
import encoder.EncoderImpl;
import encoder.VideoEncoderConfig;

import executor.SequentialExecutor;

import impl.Timebase;
import impl.VideoProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import session.VideoEncoderSession;

public final class VideoRecorder {
    public final Executor executor;
    public final SequentialExecutor sequentialExecutor;
    /**
     * Constructor reference passed to every VideoEncoderSession this recorder creates.
     */
    public final EncoderFactory videoEncoderFactory = EncoderImpl::new;
    public final AtomicReference mediaSpec;
    private final List encoderProfiles;
    public List resolvedEncoderProfiles;
    public VideoEncoderSession videoEncoderSession;
    public EncoderImpl videoEncoder;
    public boolean hasGlProcessing;
    public VideoEncoderConfig lastVideoEncoderConfig;
    public SurfaceRequest latestSurfaceRequest;
    public Timebase sourceTimebase;
    public Object inProgressRecording;
    public MediaMuxer muxer;
    public int stopErrorCode;
    public int finishedErrorCode;

    public VideoRecorder(Executor executor, MediaSpec mediaSpec, List encoderProfiles) {
        this.executor = executor;
        this.sequentialExecutor = new SequentialExecutor(executor);
        this.mediaSpec = new AtomicReference(mediaSpec);
        this.encoderProfiles = encoderProfiles;
        // A session exists from construction on, so configureInternal can always read the previous
        // session's state.
        this.videoEncoderSession = new VideoEncoderSession(videoEncoderFactory, sequentialExecutor, executor);
    }

    public static Object getObservableData(AtomicReference observable) {
        return observable.get();
    }

    public void onSurfaceRequested(SurfaceRequest request, Timebase timebase, boolean hasGlProcessing) {
        // Returns once the task is handed to the sequential executor.
        sequentialExecutor.execute(new WebViewFlagTask(2, this, request, timebase, hasGlProcessing));
    }

    public void configureInternal(SurfaceRequest request, Timebase timebase, boolean enableStreamInfoUpdate) {
        // An already serviced request is dropped with a warning, so a repeated call for the same
        // request has no effect.
        if (request.isServiced()) {
            CameraLog.warn("Recorder", "Ignore the SurfaceRequest since it is already served.");
            return;
        }
        Size size = request.resolution;
        ArrayList matching = new ArrayList();
        // Profiles match only on exact width and height; a 1920x1080 request keeps only 1920x1080
        // profiles, and no match leaves resolvedEncoderProfiles null rather than an empty list.
        for (Object o : encoderProfiles) {
            VideoProfile profile = (VideoProfile) o;
            if (profile.width == size.getWidth() && profile.height == size.getHeight()) {
                matching.add(profile);
            }
        }
        resolvedEncoderProfiles = matching.isEmpty() ? null : matching;
        VideoEncoderSession previous = videoEncoderSession;
        // A previous session in state 4 that serves a different request is terminated; both tasks
        // go through the same sequential executor, and the termination is queued first.
        if (previous.state == 4 && previous.surfaceRequest != request) {
            sequentialExecutor.execute(previous::terminateNow);
        }
        sequentialExecutor.execute(new DispatchTask(new SurfaceRequestHandler(this), request, timebase, 8));
    }

    public void finishRecording(int errorCode) {
        if (muxer != null) {
            // stop throws IllegalStateException when the muxer cannot be stopped; the failure is
            // logged and release still runs.
            try {
                muxer.stop();
            } catch (IllegalStateException e) {
                CameraLog.warn("Recorder", "Muxer stop failed: " + e);
            }
            muxer.release();
            muxer = null;
        }
        // These run even without a muxer, so the call also works when nothing was written.
        inProgressRecording = null;
        finishedErrorCode = errorCode;
    }
}
