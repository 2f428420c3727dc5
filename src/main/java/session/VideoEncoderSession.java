/*
 * Tracks one video encoder's lifecycle: a numeric state code, the surface request it serves, the
 * encoder itself, and two futures whose completers SessionFutureResolver stores here when they are
 * attached. terminateNow tears the encoder down at once and completes both futures with null, so
 * anything waiting on either is released.
 */
package session;

import adapter.SafeFuture;

import completer.FutureSetter;

import core.SurfaceRequest;

import encoder.EncoderFactory;
import encoder.EncoderImpl;

import executor.SequentialExecutor;

import java.util.concurrent.Executor;

import naming.EnumNames;

public final class VideoEncoderSession {
    public final EncoderFactory videoEncoderFactory;
    public final SequentialExecutor sequentialExecutor;
    public final Executor executor;
    /**
     * Starts at state code 1; terminateNow moves it to 5, and toString renders the code through
     * EnumNames.
     */
    public int state = 1;
    public SurfaceRequest surfaceRequest;
    public SafeFuture releasedFuture;
    public SafeFuture readyToReleaseFuture;
    public FutureSetter releasedCompleter;
    public FutureSetter readyToReleaseCompleter;
    public EncoderImpl videoEncoder;

    public VideoEncoderSession(EncoderFactory videoEncoderFactory, SequentialExecutor sequentialExecutor, Executor executor) {
        this.videoEncoderFactory = videoEncoderFactory;
        this.sequentialExecutor = sequentialExecutor;
        this.executor = executor;
    }

    public void terminateNow() {
        // Releasing and then clearing the encoder means a repeated call skips the release instead
        // of releasing twice.
        if (videoEncoder != null) {
            videoEncoder.releaseInternal();
            videoEncoder = null;
        }
        // The state is set before either completer fires, so code reacting to a completed future
        // already sees the final code.
        state = 5;
        // Each completer stays null until its resolver attaches it, so both are checked before
        // being completed with null.
        if (readyToReleaseCompleter != null) {
            readyToReleaseCompleter.set(null);
        }
        if (releasedCompleter != null) {
            releasedCompleter.set(null);
        }
    }

    @Override
    public String toString() {
        return "VideoEncoderSession@" + Integer.toHexString(hashCode()) + " state=" + EnumNames.encoderSessionStateName(state);
    }
}
