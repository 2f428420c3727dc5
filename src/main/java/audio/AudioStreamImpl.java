/*
 * Wraps one AudioRecord with start-once and release-once guards built on atomic flags.
 * RecordingCallback reads the callback, executor and record fields to report silencing.
 */
package audio;

import android.media.AudioRecord;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import video.AudioCallback;

public final class AudioStreamImpl {
    public final AudioRecord audioRecord;
    public final AtomicBoolean isStarted = new AtomicBoolean(false);
    private final AtomicBoolean isReleased = new AtomicBoolean(false);
    public AudioCallback audioCallback;
    public Executor callbackExecutor;
    public RecordingCallback recordingCallback;

    public AudioStreamImpl(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void checkNotReleased() {
        if (isReleased.get()) {
            throw new IllegalStateException("AudioStream has been released.");
        }
    }

    public void start() {
        checkNotReleased();
        // getAndSet makes repeat starts no-ops, so startRecording runs once; after release, start
        // throws first.
        if (!isStarted.getAndSet(true)) {
            audioRecord.startRecording();
        }
    }

    public void release() {
        // A second release does nothing. Stop runs only if a start happened, and the started flag
        // is cleared at the same moment.
        if (!isReleased.getAndSet(true)) {
            if (isStarted.getAndSet(false)) {
                audioRecord.stop();
            }
            audioRecord.release();
        }
    }
}
