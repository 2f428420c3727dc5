/*
 * Tests DispatchTask and the recording classes it drives by checking what ends up in the shared
 * events list. Most tests build a task from a target, an argument and a case id, run it, and then
 * inspect events. The direct executor runs every callback inline on the caller's thread, so the
 * order of entries in events is the order of dispatch. Encoder tests go through encoder(), which
 * registers the recording callback so errors and stop notices land in events too. The remaining
 * tests cover audio callback registration rules, state observers and the name lookups in
 * PigeonSetup.
 */
package app.webview.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.media.*;
import android.util.*;
import app.pigeon.PigeonSetup;
import audio.*;
import backend.IndexedCallback;
import core.DynamicRange;
import encoder.*;
import executor.SequentialExecutor;
import impl.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BiConsumer;
import livedata.LiveDataHolder;
import observer.ObserverRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import session.*;
import state.ObservedState;
import tracking.ActiveState;
import video.*;
import videoconfig.DefaultVideoConfigResolver;

@RunWith(RobolectricTestRunner.class)
public class RecordingTasksTest {
    List events = new ArrayList();
    Executor direct = Runnable::run;
    SequentialExecutor serial = new SequentialExecutor(direct);
    /**
     * Records an error as the exception object and a stop as the string "stop", so assertions can
     * tell the two apart by type.
     */
    EncoderCallback callback = new EncoderCallback() {
        public void onEncodeError(EncodeException e) { events.add(e); }
        public void onEncodeStop() { events.add("stop"); }
    };

    /**
     * Resolves an AVC config at 640x480 with a fixed 30 fps range, standard dynamic range and the
     * uptime timebase. Because the callback executor runs inline, encoder reports reach events at
     * once.
     */
    EncoderImpl encoder() throws Exception {
        var e = new EncoderImpl(direct, (VideoEncoderConfig) new DefaultVideoConfigResolver("video/avc",
                Timebase.UPTIME, new VideoSpec(null, null), new Size(640, 480), DynamicRange.STANDARD, new Range(30, 30)).get());
        e.setEncoderCallback(callback, direct);
        return e;
    }

    @Test
    public void liveDataSourceSwappedOldFirst() {
        var holder = new LiveDataHolder();
        holder.liveData.setValue("v");
        var old = new ObservableValue(direct, v -> events.add("old " + v));
        holder.liveData.e(old);
        // Case 4 detaches the old observer and attaches the new one. The new one gets the current
        // value "v" on attach. After the next set only "new w" appears, which shows the old
        // observer was removed; "old v" came from attaching it while "v" was already set.
        new DispatchTask(holder, old, new ObservableValue(direct, v -> events.add("new " + v)), 4).run();
        holder.liveData.setValue("w");
        assertEquals(List.of("old v", "new v", "new w"), events);
    }

    @Test
    public void actionChosenByActiveFlagWhenRun() {
        var activation = new ActivationState();
        Runnable yes = () -> events.add("yes"), no = () -> events.add("no");
        var task = new DispatchTask(activation, yes, no, 5);
        // The flag is set after the task is built, so the choice between the two runnables is made
        // when run() executes.
        activation.isActive = true;
        task.run();
        // A fresh ActiveState leads case 7 to pick the second runnable, giving "no".
        new DispatchTask(new ActiveState(), yes, no, 7).run();
        assertEquals(List.of("yes", "no"), events);
    }

    @Test
    public void observerEntryNotified() {
        var entry = new ObserverEntry((BiConsumer) (k, v) -> events.add(k + "=" + v), direct);
        // Case 6 hands the pair's key and value to the entry's BiConsumer, producing "k=1".
        new DispatchTask(new ObserverRegistry(), entry, new AbstractMap.SimpleEntry("k", 1), 6).run();
        assertEquals(List.of("k=1"), events);
    }

    @Test
    public void audioSourceCallbackRegisteredOnlyBeforeStart() {
        var source = new AudioSource(direct);
        var cb = new IndexedCallback(null, null, 4, false);
        source.setAudioSourceCallback(serial, cb);
        assertSame(cb, source.audioSourceCallback);
        // Registration succeeds in the starting state; in states 2 and 3 the method fails an
        // assertion, so the callback can only be set before the source reaches them.
        for (int state : new int[] {2, 3}) {
            source.state = state;
            assertThrows(AssertionError.class, () -> source.setAudioSourceCallback(serial, cb));
        }
    }

    @Test
    public void audioStreamCallbackSetWithOneRecordingCallback() {
        var record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, 4096);
        var stream = new AudioStreamImpl(record);
        var controller = new AudioSourceController(stream, direct);
        AudioCallback cb = silenced -> { };
        controller.setCallback(cb, serial);
        // Setting the same callback twice leaves exactly one recording callback in the
        // AudioRecord's private list, read below by reflection.
        controller.setCallback(cb, serial);
        assertSame(cb, stream.audioCallback);
        Object monitor = ReflectionHelpers.getField(record, "mRecordingInfoImpl");
        assertEquals(1, ((List) ReflectionHelpers.getField(monitor, "mRecordCallbackList")).size());
        stream.start();
        // After start, and again after release, the controller refuses a new callback with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> controller.setCallback(cb, serial));
        stream.release();
        assertThrows(IllegalStateException.class, () -> controller.setCallback(cb, serial));
    }

    @Test
    public void encodeErrorReportedWithMessageAndCause() throws Exception {
        EncoderImpl e = encoder();
        Throwable cause = new RuntimeException();
        // postError wraps the message and cause into an EncodeException and delivers it through
        // the callback executor.
        e.postError("boom", cause);
        var error = (EncodeException) events.get(0);
        assertEquals("boom", error.getMessage());
        assertSame(cause, error.getCause());
        // With an executor that rejects every task, the second error is dropped rather than
        // thrown, so events still holds one entry.
        e.setEncoderCallback(callback, r -> { throw new RejectedExecutionException(); });
        e.postError("lost", cause);
        assertEquals(1, events.size());
    }

    @Test
    public void endOfStreamStopsEncoderAndPostsStop() throws Exception {
        EncoderImpl e = encoder();
        e.start();
        idleMainLooper();
        // An empty buffer flagged end-of-stream makes the encoder post "stop" once the main looper
        // runs, and it ends in state 1.
        e.mediaCodec.queueInputBuffer(0, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        idleMainLooper();
        assertEquals(List.of("stop"), events);
        assertEquals(1, e.state);
    }

    @Test
    public void stoppedEncoderEndsByState() throws Exception {
        // Each pair is a starting state and the state expected after stopMediaCodec with the
        // case-16 task. Four of the five runs post a stop, as the final assertion counts.
        for (int[] c : new int[][] {{7, 9}, {5, 2}, {6, 3}, {8, 1}, {3, 1}}) {
            EncoderImpl e = encoder();
            e.setState(c[0]);
            e.stopMediaCodec(new DispatchTask(new EncoderInputImpl(e), direct, callback, 16));
            assertEquals(c[1], e.state);
        }
        assertEquals(List.of("stop", "stop", "stop", "stop"), events);
    }

    @Test
    public void stateObserverToldCurrentStateAtOnce() {
        var state = new ObservableState(direct, ObservedState.ACTIVE);
        // Adding an observer delivers the current state ACTIVE immediately and stores the observer
        // with its executor as the value.
        state.addObserver(direct, events::add);
        assertEquals(List.of(ObservedState.ACTIVE), events);
        assertTrue(state.observers.containsValue(direct));
    }

    @Test
    public void stateNames() {
        // Each lookup maps an int to a constant name; session state 4 has none and yields the
        // string "null".
        assertEquals("ENABLED", PigeonSetup.encoderStateName(4));
        assertEquals("READY", PigeonSetup.lifecycleStateName(4));
        assertEquals("INACTIVE", PigeonSetup.sessionStateName(3));
        assertEquals("null", PigeonSetup.sessionStateName(4));
    }
}
