/*
 * Video encoder built on an asynchronous MediaCodec that takes frames from an input Surface. The
 * constructor turns a VideoEncoderConfig into a MediaFormat, creates the codec, registers
 * EncoderInputImpl as its callback and configures it. start, pause, reset, release and the error
 * path move an integer state, and errors reach the client callback on the client's executor.
 */
package encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import app.webview.dispatch.DispatchTask;

import core.CameraLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class EncoderImpl {
    public final String tag = "VideoEncoder";
    public final Executor executor;
    public final MediaFormat mediaFormat;
    public final MediaCodec mediaCodec;
    public final Object encoderInput = new SurfaceInput();
    public boolean stopInsteadOfFlush;
    /**
     * Starts at 1; start moves 1 or 3 to 2, pause moves 2 to 3, postError sets 8 and
     * releaseInternal sets 9.
     */
    public int state = 1;
    public boolean sourceStoppedSignalled;
    public boolean codecResetDeferred;
    public EncoderCallback encoderCallback;
    public Executor callbackExecutor;

    public EncoderImpl(Executor executor, VideoEncoderConfig config) throws IOException {
        this.executor = executor;
        MediaFormat format = MediaFormat.createVideoFormat(config.mimeType, config.resolution.getWidth(), config.resolution.getHeight());
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, config.colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.encodeFrameRate);
        format.setInteger(MediaFormat.KEY_CAPTURE_RATE, config.captureFrameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.iFrameInterval);
        // A profile of -1, the builder default, leaves the profile key unset.
        if (config.profile != -1) {
            format.setInteger(MediaFormat.KEY_PROFILE, config.profile);
        }
        // Color keys are written only for a data space other than UNSPECIFIED, and the check
        // compares against that shared constant by reference.
        if (config.dataSpace != VideoEncoderDataSpace.UNSPECIFIED) {
            format.setInteger(MediaFormat.KEY_COLOR_STANDARD, config.dataSpace.standard);
            format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, config.dataSpace.transfer);
            format.setInteger(MediaFormat.KEY_COLOR_RANGE, config.dataSpace.range);
        }
        this.mediaFormat = format;
        this.mediaCodec = MediaCodec.createEncoderByType(config.mimeType);
        // The callback is set before configure, which MediaCodec requires for asynchronous mode.
        mediaCodec.setCallback(new EncoderInputImpl(this));
        configureCodec();
    }

    private void configureCodec() {
        // Configures for encoding with no output surface or crypto, then creates the input
        // surface, which MediaCodec allows only after configure and before start; it replaces any
        // surface encoderInput held.
        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        ((SurfaceInput) encoderInput).surface = mediaCodec.createInputSurface();
    }

    public void setEncoderCallback(EncoderCallback callback, Executor callbackExecutor) {
        this.encoderCallback = callback;
        this.callbackExecutor = callbackExecutor;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void start() {
        // From 1 the codec is started; from 3 only the state changes and the codec is not touched;
        // any other state is ignored.
        if (state == 1) {
            mediaCodec.start();
            setState(2);
        } else if (state == 3) {
            setState(2);
        }
    }

    public void pause() {
        if (state == 2) {
            setState(3);
        }
    }

    public void resetCodec() {
        // reset returns the codec to its uninitialized state, so it must be configured again,
        // which also creates a fresh input surface.
        mediaCodec.reset();
        configureCodec();
        sourceStoppedSignalled = false;
    }

    public void releaseInternal() {
        mediaCodec.release();
        setState(9);
    }

    public void stopMediaCodec(Runnable afterStop) {
        // Clears the deferred reset flag before the stop work, with afterStop, is queued on the
        // encoder executor.
        codecResetDeferred = false;
        executor.execute(new DispatchTask(this, new ArrayList(), afterStop, 14));
    }

    public void postError(String message, Throwable cause) {
        // The state becomes 8 before the callback is posted.
        setState(8);
        try {
            callbackExecutor.execute(new DispatchTask(encoderCallback, 0, message, cause));
        } catch (RejectedExecutionException e) {
            CameraLog.error(tag, "Unable to post to the supplied executor.", e);
        }
    }
}
