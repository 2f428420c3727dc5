/*
 * Static pass-throughs that register and unregister a RecordingCallback on an AudioRecord, with
 * the registered callback run on the given executor. The private constructor blocks instantiation.
 */
package audiocompat;

import android.media.AudioRecord;

import audio.RecordingCallback;

import java.util.concurrent.Executor;

public final class AudioRecordCompat {
    private AudioRecordCompat() {
    }

    public static void registerAudioRecordingCallback(AudioRecord audioRecord, Executor executor, RecordingCallback callback) {
        audioRecord.registerAudioRecordingCallback(executor, callback);
    }

    public static void unregisterAudioRecordingCallback(AudioRecord audioRecord, RecordingCallback callback) {
        audioRecord.unregisterAudioRecordingCallback(callback);
    }
}
