/*
 * Turns platform recording-configuration updates into silence-state events for one
 * AudioStreamImpl. The events are delivered on the stream's callback executor, and only when the
 * silenced flag changes.
 */
package audio;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import video.AudioCallback;

public final class RecordingCallback extends AudioManager.AudioRecordingCallback {
    private final AudioStreamImpl stream;
    private final AtomicBoolean silenced = new AtomicBoolean(false);

    public RecordingCallback(AudioStreamImpl stream) {
        this.stream = stream;
    }

    @Override
    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
        AudioCallback callback = stream.audioCallback;
        if (callback == null || stream.callbackExecutor == null) {
            // With no callback or executor the update is dropped, and the stored flag keeps its
            // old value.
            return;
        }
        int sessionId = stream.audioRecord.getAudioSessionId();
        for (AudioRecordingConfiguration config : configs) {
            // Only the first configuration whose client session matches this stream's AudioRecord
            // is examined.
            if (config.getClientAudioSessionId() == sessionId) {
                boolean isSilenced = config.isClientSilenced();
                // The flag starts false, so a first unsilenced report triggers nothing, and
                // repeated equal reports are suppressed.
                if (silenced.getAndSet(isSilenced) != isSilenced) {
                    stream.callbackExecutor.execute(() -> callback.onSilenceStateChanged(isSilenced));
                }
                break;
            }
        }
    }
}
