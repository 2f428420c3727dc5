/*
 * Drives VideoRecorder through surface requests, encoder end callbacks and storage checks under
 * Robolectric. Requests are answered on the main executor, so each test idles the main looper
 * before reading the session and the last encoder config. The end-callback test sets the
 * recorder's fields directly and reads the finishing code after each outcome. Shadowed StatFs
 * values decide the free-space answer.
 */
package video;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.media.MediaMuxer;
import android.util.*;
import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import app.bridge.TaggedDelegate;
import core.DynamicRange;
import core.SurfaceRequest;
import encoder.VideoEncoderDataSpace;
import impl.Timebase;
import java.io.File;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import quirk.DeviceQuirks;
import session.VideoEncoderSession;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest {
    android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Callbacks run on the main executor, and the bitrate range tops out at 5000000, the value
     * that the config test expects.
     */
    VideoRecorder recorder = new VideoRecorder(app.getMainExecutor(),
            new MediaSpec(new VideoSpec(null, new Range(1, 5000000)), MediaSpec.OUTPUT_FORMAT_AUTO), new ArrayList());

    SurfaceRequest request(boolean gl) {
        var r = new SurfaceRequest(new Size(1920, 1080), DynamicRange.STANDARD, new Range(30, 30));
        recorder.onSurfaceRequested(r, Timebase.UPTIME, gl);
        return r;
    }

    @Test
    public void newSurfaceRequestDeclinesOlderAndConfiguresSession() {
        // The second request replaces the first, which is declined and logged, so both count as
        // serviced.
        SurfaceRequest old = request(false), req = request(true);
        idleMainLooper();
        assertTrue(old.isServiced());
        assertTrue(req.isServiced());
        VideoEncoderSession session = recorder.videoEncoderSession;
        assertEquals(4, session.state);
        assertSame(session.videoEncoder, recorder.videoEncoder);
        var config = recorder.lastVideoEncoderConfig;
        assertEquals(new Size(1920, 1080), config.resolution);
        // The frame rate comes from the request's 30 to 30 range.
        assertEquals(30, config.encodeFrameRate);
        assertEquals(5000000, config.bitrate);
        assertSame(VideoEncoderDataSpace.UNSPECIFIED, config.dataSpace);
        assertTrue(ShadowLog.getLogsForTag("Recorder").get(0).msg.startsWith("Ignore the SurfaceRequest " + old));
    }

    @Test
    public void dataSpaceIsBt709OnlyWithGlAndQuirk() {
        var quirks = (List) DeviceQuirks.QUIRKS.getTarget();
        // The quirk is added to the shared device list, and the finally block removes it so that
        // other tests do not see it.
        quirks.add(new MediaCodecDefaultDataSpaceQuirk());
        try {
            request(false);
            idleMainLooper();
            // The quirk alone is not enough: without the GL flag the data space stays UNSPECIFIED.
            assertSame(VideoEncoderDataSpace.UNSPECIFIED, recorder.lastVideoEncoderConfig.dataSpace);
            VideoEncoderSession first = recorder.videoEncoderSession;
            request(true);
            idleMainLooper();
            assertSame(VideoEncoderDataSpace.BT709, recorder.lastVideoEncoderConfig.dataSpace);
            // A newer request moves the replaced session to state 5 while the new one reaches 4.
            assertEquals(5, first.state);
            assertEquals(4, recorder.videoEncoderSession.state);
        } finally {
            quirks.remove(quirks.size() - 1);
        }
    }

    @Test
    public void encodingsEndFinishRecordingWithCode() throws Exception {
        // Kind 0 wraps the recorder as the callback for the end of encoding.
        var ended = new TaggedDelegate(recorder, 0);
        recorder.inProgressRecording = "r";
        recorder.stopErrorCode = 2;
        // Success finishes with the stop code that was stored and clears the recording.
        ended.onSuccess(null);
        assertEquals(2, recorder.finishedErrorCode);
        assertNull(recorder.inProgressRecording);
        recorder.inProgressRecording = "r";
        // A failure with no muxer finishes with code 8.
        ended.onFailure(new Exception());
        assertEquals(8, recorder.finishedErrorCode);
        recorder.inProgressRecording = "r";
        recorder.muxer = new MediaMuxer(app.getCacheDir() + "/a.mp4", MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // With a muxer present, the failure code is 6 and the muxer is released to null.
        ended.onFailure(new Exception());
        assertEquals(6, recorder.finishedErrorCode);
        assertNull(recorder.muxer);
        // The previous call cleared the recording, so with none in progress a failure throws.
        assertThrows(IllegalStateException.class, () -> ended.onFailure(new Exception()));
    }

    @Test
    public void availableBytesOfOutputFolder() {
        var dir = new File("/sdcard/x");
        ShadowStatFs.registerStats(dir, 100, 50, 10);
        // 10 available blocks of 4096 bytes each gives the byte count.
        assertEquals(10L * 4096, new TaggedDelegate(new FileOutputOptions(new File(dir, "a.mp4"))).availableBytes());
        // A file with no parent folder reports Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, new TaggedDelegate(new FileOutputOptions(new File("a.mp4"))).availableBytes());
        assertThrows(AssertionError.class, () -> new TaggedDelegate(null, 18).availableBytes());
    }
}
