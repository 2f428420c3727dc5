/*
 * MediaCodec callback for EncoderImpl: it releases output buffers, turns end of stream into a stop
 * of the codec, and moves codec errors onto the encoder's executor before reporting them.
 */
package encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import app.webview.dispatch.DispatchTask;

public final class EncoderInputImpl extends MediaCodec.Callback {
    public final EncoderImpl encoder;

    public EncoderInputImpl(EncoderImpl encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        // Each output buffer is released without rendering, which lets the codec reuse it.
        codec.releaseOutputBuffer(index, false);
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            // The stop runs on the encoder executor rather than on the codec callback thread.
            encoder.executor.execute(() -> encoder.stopMediaCodec(new DispatchTask(this, encoder.callbackExecutor, encoder.encoderCallback, 16)));
        }
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        // Hops to the encoder executor so postError changes state on the same executor as other
        // encoder work.
        encoder.executor.execute(() -> encoder.postError(e.getMessage(), e));
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
    }
}
