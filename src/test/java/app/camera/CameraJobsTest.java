/*
 * Robolectric tests for the camera stack: CameraControl and Preview channels sent through the
 * app's Flutter engine, focus and metering cancellation, camera reopening and availability, and
 * the capture pipeline from image reader to callback. They also cover component roles, shutdown,
 * quirks, flash unlocking and screen flash timing. The test class doubles as the control-update
 * and image callback and records the latest options, single request, result and error. setUp gives
 * the fake camera a 4000x3000 active array, one AF region, 4x digital zoom and exposure range
 * -2..2.
 */
package app.camera;

import static android.hardware.camera2.CameraCharacteristics.*;
import static android.hardware.camera2.CaptureRequest.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.graphics.*;
import android.hardware.camera2.*;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.ImageReader;
import android.os.*;
import android.util.*;
import android.view.Surface;
import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk;
import app.bridge.*;
import app.main.MainActivity;
import app.pigeon.PigeonSetup;
import app.processing.ImageProcessor;
import camera.*;
import camerax.PreviewProxyApi.Preview;
import capture.*;
import capture.CaptureRequest;
import core.*;
import core.CaptureException;
import java.util.*;
import messaging.MessageCodec;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest implements CameraControlImpl.ControlUpdateCallback, ImageCallback {
    MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
    CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
    CameraManager manager = app.getSystemService(CameraManager.class);
    CameraControlImpl control;
    Map options, single;
    /**
     * List holding one null, the reply that void channel methods are compared against.
     */
    List none = Arrays.asList((Object) null);
    CaptureRequest request;
    Object result;
    CaptureException error;

    /**
     * Each callback keeps only its latest argument, so assertions see the most recent update.
     */
    public void onSessionConfigUpdate(Map o, long id) { options = o; }
    public void onSingleRequest(Map o) { single = o; }
    public void onCaptureSuccess(Object r) { result = r; }
    public void onError(CaptureException e) { error = e; }

    @Before
    public void setUp() {
        ShadowCameraCharacteristics c = shadowOf(chars);
        c.set(SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        c.set(CONTROL_MAX_REGIONS_AF, 1);
        c.set(SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        c.set(CONTROL_AE_COMPENSATION_RANGE, new Range<>(-2, 2));
        // Runnable::run runs control work inline on the calling thread, while delayed work goes
        // through the main looper, which tests advance with idleMainLooper.
        control = new CameraControlImpl(new compat.CharacteristicsCompat(chars), Runnable::run,
                new executor.HandlerScheduledExecutor(new Handler(Looper.getMainLooper())), this);
    }

    Object[] send(String channel, Object... args) {
        // Encodes the arguments as one list and decodes the reply with the same codec.
        MessageCodec c = app.camerax.a();
        Object[] r = {null};
        // r[0] stays null until a reply arrives; every channel name gets the
        // camera_android_camerax prefix.
        app.engine.send("dev.flutter.pigeon.camera_android_camerax." + channel, c.encodeMessage(Arrays.asList(args)), b -> r[0] = c.decodeMessage(b));
        return r;
    }

    Object[] cc(String method, Object... args) {
        // Puts the control first and sends at most one extra argument.
        return send("CameraControl." + method, args.length > 0 ? new Object[] {control, args[0]} : new Object[] {control});
    }

    /**
     * Passes when the reply's string form contains the message, which covers encoded error
     * replies.
     */
    static void fails(Object[] reply, String message) { assertTrue(reply[0].toString().contains(message)); }

    @Test
    public void controlChannelsReachTheCameraControl() {
        // Before setActive(true) the zoom call fails and the ratio stays at 1.
        fails(cc("setZoomRatio", 2.0), "Camera is not active.");
        assertEquals(1f, control.zoomControl.zoomState.zoomRatio, 0);
        control.setActive(true);
        // Turning on the torch writes FLASH_MODE_TORCH into the session options.
        assertEquals(none, cc("enableTorch", true)[0]);
        assertEquals(FLASH_MODE_TORCH, options.get(FLASH_MODE));
        // Index 1 is echoed back as a long and written to the AE compensation option; 5 lies
        // outside -2..2 and fails.
        assertEquals(List.of(1L), cc("setExposureCompensationIndex", 1)[0]);
        assertEquals(1, options.get(CONTROL_AE_EXPOSURE_COMPENSATION));
        fails(cc("setExposureCompensationIndex", 5), "not within valid range");
        assertNull(cc("setZoomRatio", 2.0)[0]);
        // Zoom 2 on a 4000x3000 array keeps the centered half: 2000 by 1500, offset to 1000, 750.
        assertEquals(new Rect(1000, 750, 3000, 2250), options.get(SCALER_CROP_REGION));
        assertEquals(2f, control.zoomControl.zoomState.zoomRatio, 0);
    }

    @Test
    public void focusAndMeteringRunsDispatchTask18() {
        // One metering point at the center with size 0.1, reused for all three point lists.
        List p = List.of(new MeteringPoint(0.5f, 0.5f, 0.1f, null));
        var action = new FocusMeteringAction(p, p, p, 0);
        fails(cc("startFocusAndMetering", action), "Camera is not active.");
        control.setActive(true);
        // The first start issues an AF trigger as a single request and sets the AF regions in the
        // session options.
        var first = cc("startFocusAndMetering", action);
        assertEquals(CONTROL_AF_TRIGGER_START, single.get(CONTROL_AF_TRIGGER));
        // Size 0.1 of 4000x3000 gives a 400x300 rectangle centered on 2000, 1500: 1800 to 2200 by
        // 1350 to 1650.
        assertEquals(new Rect(1800, 1350, 2200, 1650), ((MeteringRectangle[]) options.get(CONTROL_AF_REGIONS))[0].getRect());
        var second = cc("startFocusAndMetering", action);
        // Starting again cancels the earlier pending start.
        fails(first, "Cancelled by another startFocusAndMetering()");
        // Advancing the main looper 5000 ms lets the second start finish and reply false.
        idleMainLooper(5000, MILLISECONDS);
        assertEquals(List.of(false), second[0]);
        // Last argument 1000 makes the action cancel itself once 1000 ms pass, which also clears
        // the AF regions.
        var auto = cc("startFocusAndMetering", new FocusMeteringAction(p, p, p, 1000));
        idleMainLooper(1000, MILLISECONDS);
        fails(auto, "Cancelled by cancelFocusAndMetering()");
        assertNull(options.get(CONTROL_AF_REGIONS));
        var started = cc("startFocusAndMetering", action);
        // An explicit cancel replies null and fails the start still running.
        assertNull(cc("cancelFocusAndMetering")[0]);
        fails(started, "Cancelled by cancelFocusAndMetering()");
        // With empty first and last lists, the start fails with a None of the specified message.
        fails(cc("startFocusAndMetering", new FocusMeteringAction(List.of(), p, List.of(), 0)), "None of the specified");
    }

    @Test
    public void previewChannels() {
        // The constructor registers a Preview under identifier 5 with target rotation 1.
        assertEquals(none, send("Preview.pigeon_defaultConstructor", 5L, null, 1L)[0]);
        var preview = (Preview) app.camerax.registry.getInstance(5);
        assertEquals(1, preview.targetRotation);
        assertEquals(List.of(0L), send("Preview.setSurfaceProvider", preview, null)[0]);
        // Before any surface request there is no resolution to report.
        assertEquals(none, send("Preview.getResolutionInfo", preview)[0]);
        var surfaceRequest = new SurfaceRequest(new Size(640, 480), DynamicRange.STANDARD, null);
        // Answering a 640x480 surface request provides a surface and makes that size the
        // resolution info.
        preview.onSurfaceRequested(surfaceRequest);
        assertNotNull(surfaceRequest.surface);
        assertEquals(List.of(new Size(640, 480)), send("Preview.getResolutionInfo", preview)[0]);
        send("Preview.setTargetRotation", preview, 3L);
        // Rotation sent as a long is stored as the int target rotation.
        assertEquals(3, preview.targetRotation);
        assertEquals(List.of(true), send("Preview.surfaceProducerHandlesCropAndRotation", preview)[0]);
        // Releasing the surface provider drops the preview's texture.
        send("Preview.releaseSurfaceProvider", preview);
        assertNull(preview.texture);
    }

    CameraImpl camera() {
        // Registers the fake characteristics as camera 0 in the shadow manager, then builds a
        // camera that runs its work inline.
        shadowOf(manager).addCamera("0", chars);
        return new CameraImpl(manager, "0", Runnable::run);
    }

    /**
     * Counts Camera2CameraImpl log lines that contain the given text.
     */
    long logs(String text) { return ShadowLog.getLogsForTag("Camera2CameraImpl").stream().filter(l -> l.msg.contains(text)).count(); }

    @Test
    public void cameraReopensAfterTheErrorTimeout() {
        CameraImpl camera = camera();
        camera.open();
        CameraDevice first = camera.device;
        // A device error schedules a reopen, which runs once the main looper passes 2700 ms.
        camera.reopener.onError(first, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE);
        idleMainLooper(2700, MILLISECONDS);
        assertEquals(1, logs("Camera onError timeout, reopen it."));
        assertEquals(9, camera.state);
        // Reopening obtains a different device object.
        assertNotSame(first, camera.device);
        var node = new androidx.lifecycle.ErrorReopenState();
        node.cameraHolder = new holder.CallbackHolder(camera, null, 0, false);
        camera.setState(3);
        // Two retry runs in state 3 must produce exactly one skip log.
        new CameraRetryTask(1, node).run();
        new CameraRetryTask(1, node).run();
        assertEquals(1, logs("Camera skip reopen at state: INITIALIZED"));
    }

    @Test
    public void availabilityCallbackOpensAWaitingCamera() {
        CameraImpl camera = camera();
        // Removing camera 0 before open leaves the camera in state 4.
        shadowOf(manager).removeCamera("0");
        camera.open();
        assertEquals(4, camera.state);
        shadowOf(manager).addCamera("1", chars);
        // Availability of another camera id does not change the state; only camera 0 returning
        // opens it.
        assertEquals(4, camera.state);
        shadowOf(manager).addCamera("0", chars);
        assertEquals(9, camera.state);
    }

    @Test
    public void captureNodeTakesImagesFromTheReader() {
        // A one-slot YUV reader at 640x480 feeds the node through the holder, forwarder and frame
        // processor.
        ImageReader reader = ImageReader.newInstance(640, 480, ImageFormat.YUV_420_888, 1);
        var holder = new ImageReaderHolder(reader);
        var out = new ImageOutput();
        var node = new CameraComponent(null, holder, null, out, null, null, 7);
        new ImageProcessor(Runnable::run).transform(out);
        var forwarder = new ImageReaderForwarder();
        holder.setListener(new DispatchAdapter(forwarder, 12), new Handler(Looper.getMainLooper()));
        forwarder.setListener(new DispatchAdapter(new analysis.FrameProcessor(node), 0));
        // Each issued request gets the callback, a full 640x480 crop and an identity matrix, and
        // is stored in request.
        TakePictureManager pictures = new TakePictureManager(node, cb -> request = new CaptureRequest(cb, 3, List.of(0), 1, cb.attempt, 0, new Rect(0, 0, 640, 480), new Matrix()));
        // Last argument 1 lets the failed capture be reissued; with 0, as on the second request,
        // the failure reaches onError.
        pictures.queue.add(new TakePictureRequest(Runnable::run, this, null, 1));
        pictures.issueNext();
        CaptureRequest first = request;
        var failure = new CaptureException("x", null);
        // Failing the first attempt completes it, reports no error and issues a new request that
        // becomes the node's context.
        node.onCaptureFailure(new capture.CaptureError(3, failure));
        idleMainLooper();
        assertTrue(first.callback.attempt.isDone());
        assertNull(error);
        assertSame(request, node.context);
        // Tagging the reader with the new request's key lets the arriving image be matched to it.
        holder.tagBundle = new config.TagBundle(Map.of(request.tagKey, 0));
        Surface surface = reader.getSurface();
        // Posting an empty canvas queues one frame on the reader.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        idleMainLooper();
        assertEquals(1, forwarder.imageCount);
        // The 480-pixel-high image reaches onCaptureSuccess and clears the node's context.
        assertEquals(480, ((ImageFrame) result).getHeight());
        assertNull(node.context);
        assertEquals(0, node.getCapacity());
        // With the reader's single slot held by the open result, capacity is 0 and a new capture
        // is refused until that image closes.
        assertEquals("Too many acquire images. Close image to be able to process next.",
                assertThrows(IllegalStateException.class, () -> node.startCapture(first)).getMessage());
        ((ImageFrame) result).close();
        pictures.queue.add(new TakePictureRequest(Runnable::run, this, null, 0));
        pictures.issueNext();
        // Under the second request's 0, the failure is passed to onError unchanged.
        node.onCaptureFailure(new capture.CaptureError(3, failure));
        assertSame(failure, error);
    }

    @Test
    public void componentRoles() {
        // Each constructor overload gives CameraComponent a different role, and each check reads
        // the field that overload fills.
        var sessions = new CameraComponent(new util.SerialExecutor(Runnable::run));
        CaptureSession session = () -> { };
        sessions.addListener(session);
        assertEquals(List.of(session), sessions.getAllCallbacks());
        var client = new CameraComponent(Set.of("a"), "pkg", "cls");
        assertEquals(Set.of("a"), client.lock);
        assertSame(settings.Options.DEFAULT, client.pending);
        // A null set becomes an empty context set.
        assertEquals(Set.of(), new CameraComponent((Set) null, null, null).context);
        assertEquals("app.main-null", new CameraComponent(app, "device").metadata);
    }

    @Test
    public void shutdownReleasesEveryCamera() {
        CameraImpl camera = camera();
        camera.open();
        var cameras = new registry.CameraRegistry();
        cameras.cameras.put("0", camera);
        // With inline execution the shutdown future is already done, and the camera ends in state
        // 1.
        assertTrue(new CameraSystem(cameras, Runnable::run, null).shutdown().isDone());
        assertEquals(1, camera.state);
    }

    @Test
    public void quirksFlashUnlockAndScreenFlash() {
        quirks.DeviceQuirk quirk = new SurfaceProcessingQuirk() { };
        var list = new TaggedDelegate(List.of(quirk));
        // contains matches the quirk by type, find returns null for it, and findAll returns it.
        assertTrue(list.contains(quirks.DeviceQuirk.class));
        assertNull(list.find(quirks.DeviceQuirk.class));
        assertEquals(List.of(quirk), list.findAll(quirks.DeviceQuirk.class));
        assertTrue(PigeonSetup.hasSurfaceProcessingQuirk(list));
        var applied = new ArrayList<Integer>();
        var capture = new common.CaptureUseCase(1, applied::add);
        // With flash mode 2 locked, the first unlock applies mode 1 and the second applies
        // nothing.
        capture.lockedFlashMode.set(2);
        var flash = new TaggedDelegate(capture, 0);
        flash.unlockFlashMode();
        flash.unlockFlashMode();
        assertEquals(List.of(1), applied);
        long[] deadline = {0};
        new ScreenFlashTask((t, l) -> deadline[0] = t, Runnable::run).preCapture(new java.util.concurrent.atomic.AtomicReference());
        // Pre-capture sets a deadline more than 2900 ms after the current time.
        assertTrue(deadline[0] > System.currentTimeMillis() + 2900);
    }
}
