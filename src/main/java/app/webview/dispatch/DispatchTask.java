/*
 * Runs one of many unrelated deferred actions, chosen by kind, so one Runnable class can be posted
 * to executors for several jobs: forwarding WebView client callbacks, swapping live-data values,
 * configuring video recorder surfaces, scheduling transport events, setting up audio and encoder
 * callbacks, focus-metering and zoom requests, and request monitoring. The creator packs up to
 * three objects into target, payload and extra, and run() casts them to the types its branch
 * expects, so a kind paired with the wrong objects fails with ClassCastException. The task keeps
 * no state of its own beyond these fields. Each branch reads and changes the objects it was
 * handed, so it must run on whatever thread those owners require.
 */
package app.webview.dispatch;

import adapter.Completer;
import adapter.SafeFuture;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;
import androidx.lifecycle.B_2;

import app.camera.CameraControlImpl;
import app.camera.FocusMeteringControl;
import app.camera.FocusResultListener;
import app.camera.FocusScheduledTask;
import app.camera.RequestListener;
import app.camera.ScreenFlashTask;
import app.camera.StateOrdinal;
import app.camera.ZoomImpl;
import app.camera.ZoomStateImpl;

import audio.AudioSource;
import audio.AudioSourceController;
import audio.AudioStreamImpl;
import audio.RecordingCallback;

import audiocompat.AudioRecordCompat;

import backend.IndexedCallback;
import backend.TransportBackend;

import callbacks.IndexedFutureCallback;

import camerastate.ImmutableZoomState;
import camerastate.ScreenFlashListener;

import cct.CctBackend;

import compat.StateCallbackWrapper;

import async.ListenableFuture;

import core.CameraLog;
import core.DynamicRange;
import core.FocusMeteringAction;
import core.OperationCanceledException;
import core.SurfaceRequest;

import encoder.CallbackRunnable;
import encoder.EncodeException;
import encoder.EncoderCallback;
import encoder.EncoderImpl;
import encoder.EncoderInputImpl;
import encoder.ObservableState;
import encoder.SurfaceInput;
import encoder.VideoEncoderConfig;
import encoder.VideoEncoderConfigBuilder;
import encoder.VideoEncoderDataSpace;

import executor.HandlerScheduledExecutor;
import executor.Preconditions;
import executor.SequentialExecutor;

import futures.Futures;
import futures.ImmediateFuture;

import guard.SynchronizationGuard;

import impl.IndexedTask;
import impl.ObservableValue;
import impl.SessionConfigBaseBuilder;
import impl.SessionConfigBuilder;
import impl.StateObserver;
import impl.Timebase;
import impl.VideoProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import livedata.LiveDataHolder;

import monitor.RequestMonitor;

import naming.EnumNames;

import observer.ObserverRegistry;

import quirk.DeviceQuirks;

import runtime.TransportContext;
import runtime.TransportEvent;

import scheduling.EventScheduler;

import session.ActivationState;
import session.ObserverEntry;
import session.VideoEncoderSession;

import eventstore.EventStore;

import support.IndexedSupplier;

import threading.ConcurrencyUtil;

import tracking.ActiveState;

import video.AudioCallback;
import video.CaptureCallback;
import video.IndexedRunnable;
import video.MediaSpec;
import video.SessionFutureResolver;
import video.SurfaceRequestHandler;
import video.VideoRecorder;
import video.VideoSpec;

import videoconfig.DefaultVideoConfigResolver;
import videoconfig.VideoConfigUtil;
import videoconfig.VideoMimeInfo;

import zoom.ZoomControl;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 20 each have a case and any other value falls to
     * the request-monitor branch.
     */
    public final int kind;
    /**
     * Object the branch acts on; its expected type, like that of payload and extra, depends on
     * kind.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Set only by the kind-10 constructor and read only by branch 10; the other constructors leave
     * it null.
     */
    private ScheduleCallback scheduleCallback;

    /**
     * Fixes kind to 10. Branch 10 tells the callback how scheduling ended.
     */
    public DispatchTask(EventScheduler scheduler, TransportContext context, ScheduleCallback callback, TransportEvent event) {
        this.kind = 10;
        this.target = scheduler;
        this.payload = context;
        this.extra = event;
        this.scheduleCallback = callback;
    }

    /**
     * Builds an encoder-error task (kind 13); only the reason and cause are kept, for run() to
     * wrap in an EncodeException.
     */
    public DispatchTask(EncoderCallback owner, int status, String reason, Throwable cause) {
        this.kind = 13;
        this.target = owner;
        this.payload = reason;
        this.extra = cause;
    }

    /**
     * General form: the caller must pair kind with the target, payload and extra types that branch
     * casts to.
     */
    public DispatchTask(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Branches 0 to 3 forward a WebView callback to the client's api with a fresh
                // ReplyCallback; the ForwardingWebViewClient branches pass 3 to it and the
                // CompatForwardingWebViewClient branches pass 4.
                ReplyCallback disposition = new ReplyCallback(3);
                ForwardingWebViewClient client = (ForwardingWebViewClient) target;
                client.api.onReceivedClientCertRequest(client, (WebView) payload, (ClientCertRequest) extra, disposition);
                break;
            }
            case 1: {
                ReplyCallback disposition = new ReplyCallback(3);
                ForwardingWebViewClient client = (ForwardingWebViewClient) target;
                client.api.requestLoading(client, (WebView) payload, (WebResourceRequest) extra, disposition);
                break;
            }
            case 2: {
                ReplyCallback disposition = new ReplyCallback(4);
                CompatForwardingWebViewClient client = (CompatForwardingWebViewClient) target;
                client.api.onReceivedClientCertRequest(client, (WebView) payload, (ClientCertRequest) extra, disposition);
                break;
            }
            case 3: {
                ReplyCallback disposition = new ReplyCallback(4);
                CompatForwardingWebViewClient client = (CompatForwardingWebViewClient) target;
                client.api.requestLoading(client, (WebView) payload, (WebResourceRequest) extra, disposition);
                break;
            }
            case 4: {
                // payload is the value being replaced and may be null; in that case only the new
                // value in extra is handed to the live data.
                B_2 data = ((LiveDataHolder) target).liveData;
                ObservableValue previous = (ObservableValue) payload;
                if (previous != null) {
                    data.i(previous);
                }
                data.e((ObservableValue) extra);
                break;
            }
            case 5: {
                ActivationState tracker = (ActivationState) target;
                // Exactly one of the two runnables runs: payload when the tracker is active, extra
                // otherwise.
                if (tracker.isActive) {
                    ((Runnable) payload).run();
                } else {
                    ((Runnable) extra).run();
                }
                break;
            }
            case 6: {
                ((ObserverRegistry) target).notifyEntry((ObserverEntry) payload, (Map.Entry) extra);
                break;
            }
            case 7: {
                // Same choice as branch 5, keyed on ActiveState instead of ActivationState.
                ActiveState tracker = (ActiveState) target;
                if (tracker.isActive) {
                    ((Runnable) payload).run();
                } else {
                    ((Runnable) extra).run();
                }
                break;
            }
            case 8: {
                // Configures a new encoder session for a surface request, unless the request was
                // already serviced or the current session already holds it.
                SurfaceRequestHandler handler = (SurfaceRequestHandler) target;
                SurfaceRequest request = (SurfaceRequest) payload;
                Timebase timebase = (Timebase) extra;
                // Stays false for a serviced request, so a request that was already fulfilled is
                // only logged and ignored.
                boolean configure = false;
                if (!request.isServiced()) {
                    VideoEncoderSession current = handler.recorder.videoEncoderSession;
                    // Ordinals 0, 2 and 4 always reconfigure; 1 and 3 reconfigure only for a
                    // different request; any other ordinal throws.
                    switch (StateOrdinal.ordinal(current.state)) {
                        case 0:
                        case 2:
                        case 4:
                            configure = true;
                            break;
                        case 1:
                        case 3:
                            // a session already configured with this request is kept
                            configure = current.surfaceRequest != request;
                            break;
                        default:
                            throw new IllegalStateException("State " + EnumNames.encoderSessionStateName(current.state)
                                    + " is not handled");
                    }
                }
                if (!configure) {
                    CameraLog.warn("Recorder",
                            "Ignore the SurfaceRequest " + request + " isServiced: " + request.isServiced() + " VideoEncoderSession: "
                            + handler.recorder.videoEncoderSession + " has been configured with a persistent in-progress recording.");
                    break;
                }

                VideoRecorder owner = handler.recorder;
                // A fresh session is built from the recorder's factory and executors; it replaces
                // the current one below without this branch touching the old session.
                VideoEncoderSession session = new VideoEncoderSession(owner.videoEncoderFactory, owner.sequentialExecutor, owner.executor);
                MediaSpec mediaSpec = (MediaSpec) VideoRecorder.getObservableData(handler.recorder.mediaSpec);
                DynamicRange dynamicRange = request.dynamicRange;
                VideoMimeInfo mimeInfo = VideoConfigUtil.resolveVideoMimeInfo(dynamicRange, mediaSpec, handler.recorder.resolvedEncoderProfiles);
                VideoSpec videoSpec = mediaSpec.videoSpec;
                Size resolution = request.resolution;
                Range frameRate = request.expectedFrameRate;
                VideoProfile profile = mimeInfo.compatibleVideoProfile;
                // With a compatible encoder profile the config comes from the profile-based
                // supplier; otherwise the default resolver derives it from the spec, resolution,
                // dynamic range and frame rate.
                VideoEncoderConfig codecConfig = (VideoEncoderConfig) (profile != null
                        ? new IndexedSupplier(mimeInfo.mimeType, timebase, videoSpec, resolution, profile, dynamicRange, frameRate, 6)
                        : new DefaultVideoConfigResolver(mimeInfo.mimeType, timebase, videoSpec, resolution, dynamicRange, frameRate)).get();
                boolean hasGlProcessing = handler.recorder.hasGlProcessing;
                // Only when the data space is unspecified, GL processing is on and the device
                // reports MediaCodecDefaultDataSpaceQuirk is the config copied field by field and
                // rebuilt with BT709; in every other case it is used as resolved.
                if (codecConfig.dataSpace == VideoEncoderDataSpace.UNSPECIFIED) {
                    MediaCodecDefaultDataSpaceQuirk dataSpaceQuirk = (MediaCodecDefaultDataSpaceQuirk) DeviceQuirks.QUIRKS.find(MediaCodecDefaultDataSpaceQuirk.class);
                    if (hasGlProcessing && dataSpaceQuirk != null) {
                        VideoEncoderConfigBuilder builder = new VideoEncoderConfigBuilder();
                        builder.mimeType = codecConfig.mimeType;
                        builder.profile = codecConfig.profile;
                        builder.inputTimebase = codecConfig.inputTimebase;
                        builder.resolution = codecConfig.resolution;
                        builder.colorFormat = codecConfig.colorFormat;
                        builder.dataSpace = codecConfig.dataSpace;
                        builder.captureFrameRate = codecConfig.captureFrameRate;
                        builder.encodeFrameRate = codecConfig.encodeFrameRate;
                        builder.iFrameInterval = codecConfig.iFrameInterval;
                        builder.bitrate = codecConfig.bitrate;
                        builder.dataSpace = VideoEncoderDataSpace.BT709;
                        codecConfig = builder.build();
                    }
                }
                // Stored before configuring, so the recorder keeps the exact config handed to the
                // new session.
                handler.recorder.lastVideoEncoderConfig = codecConfig;
                ListenableFuture configureFuture;
                // A session not at ordinal 0 yields an already-failed future instead of throwing,
                // so the failure still reaches the callback added below.
                if (StateOrdinal.ordinal(session.state) != 0) {
                    IllegalStateException error = new IllegalStateException("configure() shouldn't be called in "
                            .concat(EnumNames.encoderSessionStateName(session.state)));
                    configureFuture = new ImmediateFuture(error, 1);
                } else {
                    // State, request and both release futures are set before the encoder future is
                    // created, so the encoder task sees the session already in state 2.
                    session.state = 2;
                    session.surfaceRequest = request;
                    CameraLog.debug("VideoEncoderSession", "Create VideoEncoderSession: " + session);
                    session.releasedFuture = ConcurrencyUtil.getFuture(new SessionFutureResolver(session, 0));
                    session.readyToReleaseFuture = ConcurrencyUtil.getFuture(new SessionFutureResolver(session, 1));
                    SafeFuture encoderFuture = ConcurrencyUtil.getFuture(new IndexedTask(session, request, codecConfig, 3));
                    // The encoder result is also observed on the session's own sequential
                    // executor.
                    Futures.addCallback(encoderFuture, new IndexedFutureCallback(session, 18), session.sequentialExecutor);
                    configureFuture = Futures.wrapIfPending(encoderFuture);
                }
                VideoRecorder recorder = handler.recorder;
                // The new session becomes current before the configure outcome arrives, so the
                // next surface request compares against it.
                recorder.videoEncoderSession = session;
                // The configure outcome reaches the handler on the recorder's sequential executor.
                Futures.addCallback(configureFuture, new IndexedCallback(handler, session, 4, false), recorder.sequentialExecutor);
                break;
            }
            case 9: {
                // Must run on the main thread; the flag records the cancellation, then the capture
                // callback is removed from both the capture config's callbacks and the single
                // callbacks.
                Preconditions.checkState("Surface update cancellation should only occur on main thread.", ConcurrencyUtil.isMainThread());
                ((AtomicBoolean) target).set(true);
                CaptureCallback listener = (CaptureCallback) extra;
                SessionConfigBaseBuilder builder = (SessionConfigBuilder) payload;
                ((ArrayList) builder.captureConfigBuilder.cameraCaptureCallbacks).remove(listener);
                builder.singleCameraCaptureCallbacks.remove(listener);
                break;
            }
            case 10: {
                TransportContext context = (TransportContext) payload;
                String backendName = context.backendName;
                TransportEvent event = (TransportEvent) extra;
                EventScheduler bridge = (EventScheduler) target;
                Logger logger = EventScheduler.LOGGER;
                // Each path ends in a call to scheduleCallback: the error for an unknown backend,
                // null after the event is stored, or any exception thrown on the way.
                try {
                    TransportBackend backend = bridge.backendRegistry.get(backendName);
                    // An unknown backend logs a warning, drops the event and hands the error to
                    // the callback.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        scheduleCallback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // The backend decorates the event before it is persisted, and the store
                        // write runs inside the guard's critical section.
                        TransportEvent decorated = ((CctBackend) backend).decorate(event);
                        SynchronizationGuard guard = bridge.guard;
                        ((EventStore) guard).runCriticalSection(new IndexedTask(bridge, context, decorated, 5));
                        scheduleCallback.onSchedule(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    scheduleCallback.onSchedule(e);
                }
                break;
            }
            case 11: {
                // Registration is accepted only at ordinal 0; ordinals 1 and 2 fail fast with an
                // AssertionError, and any other ordinal leaves the existing callback unchanged.
                AudioSource source = (AudioSource) target;
                int ordinal = StateOrdinal.ordinal(source.state);
                if (ordinal != 0) {
                    if (ordinal == 1 || ordinal == 2) {
                        throw new AssertionError("The audio recording callback must be registered before the audio source is started.");
                    }
                } else {
                    source.callbackExecutor = (SequentialExecutor) payload;
                    source.audioSourceCallback = (IndexedCallback) extra;
                }
                break;
            }
            case 12: {
                // Replaces the stream's audio callback and executor; the stream must be neither
                // started nor released.
                AudioStreamImpl stream = ((AudioSourceController) target).audioStream;
                AudioCallback callback = (AudioCallback) payload;
                SequentialExecutor executor = (SequentialExecutor) extra;
                Preconditions.checkState("AudioStream can not be started when setCallback.", !stream.isStarted.get());
                stream.checkNotReleased();
                stream.audioCallback = callback;
                stream.callbackExecutor = executor;
                // From API 29 the platform recording callback is registered again so it reports on
                // the new executor; the old registration is removed first and an existing callback
                // object is reused.
                if (Build.VERSION.SDK_INT >= 29) {
                    RecordingCallback recordingCallback = stream.recordingCallback;
                    if (recordingCallback != null) {
                        AudioRecordCompat.unregisterAudioRecordingCallback(stream.audioRecord, recordingCallback);
                    }
                    if (stream.recordingCallback == null) {
                        stream.recordingCallback = new RecordingCallback(stream);
                    }
                    AudioRecordCompat.registerAudioRecordingCallback(stream.audioRecord, executor, stream.recordingCallback);
                }
                break;
            }
            case 13: {
                // Turns the stored reason and cause into an EncodeException for the owner's error
                // callback.
                EncodeException error = new EncodeException((String) payload, (Throwable) extra);
                ((EncoderCallback) target).onEncodeError(error);
                break;
            }
            case 14: {
                EncoderImpl encoder = (EncoderImpl) target;
                ArrayList pending = (ArrayList) payload;
                Runnable events = (Runnable) extra;
                // In state 8 the codec is left alone; otherwise buffers have been returned and the
                // codec is stopped or flushed here.
                if (encoder.state != 8) {
                    if (!pending.isEmpty()) {
                        CameraLog.debug(encoder.tag, "encoded data and input buffers are returned");
                    }
                    // For surface input whose source has not signalled a stop, on devices without
                    // the crash quirk, the codec is flushed or stopped per stopInsteadOfFlush and
                    // the reset is deferred; every other case just stops it.
                    if (encoder.encoderInput instanceof SurfaceInput && !encoder.sourceStoppedSignalled
                            && DeviceQuirks.QUIRKS.find(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) == null) {
                        if (encoder.stopInsteadOfFlush) {
                            encoder.mediaCodec.stop();
                        } else {
                            encoder.mediaCodec.flush();
                        }
                        encoder.codecResetDeferred = true;
                    } else {
                        encoder.mediaCodec.stop();
                    }
                }
                // The pending events run before the state is read, so the state they leave decides
                // what follows.
                events.run();
                int state = encoder.state;
                // State 7 releases the encoder; any other state resets it to state 1 and, from 5
                // or 6, starts it again. Example: from state 6 it becomes 1, then start() and
                // pause() run, ending paused.
                if (state == 7) {
                    encoder.releaseInternal();
                } else {
                    // Skipped when the flush path above deferred the reset.
                    if (!encoder.codecResetDeferred) {
                        encoder.resetCodec();
                    }
                    encoder.setState(1);
                    if (state == 5 || state == 6) {
                        encoder.start();
                        if (state == 6) {
                            encoder.pause();
                        }
                    }
                }
                break;
            }
            case 15: {
                ObservableState owner = (ObservableState) target;
                // Registers the observer with its executor and at once posts the current state to
                // it, so a new observer gets a value without waiting for a change; registering the
                // same observer again replaces its executor.
                Map observers = owner.observers;
                StateObserver observer = (StateObserver) payload;
                Objects.requireNonNull(observer);
                Executor executor = (Executor) extra;
                Objects.requireNonNull(executor);
                observers.put(observer, executor);
                executor.execute(new IndexedRunnable(observer, 16, owner.currentState));
                break;
            }
            case 16: {
                Executor executor = (Executor) payload;
                EncoderCallback callback = (EncoderCallback) extra;
                EncoderImpl encoder = ((EncoderInputImpl) target).encoder;
                // Nothing is posted once the encoder is in state 8, and a rejected post is logged
                // rather than propagated.
                if (encoder.state != 8) {
                    try {
                        Objects.requireNonNull(callback);
                        executor.execute(new CallbackRunnable(callback, 1));
                    } catch (RejectedExecutionException e) {
                        CameraLog.error(encoder.tag, "Unable to post to the supplied executor.", e);
                    }
                }
                break;
            }
            case 17: {
                ScreenFlashTask owner = (ScreenFlashTask) target;
                CameraLog.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi");
                long currentTimeMillis = System.currentTimeMillis();
                // The deadline is three seconds from now: a current time of 1,000,000 ms gives
                // 1,003,000 ms.
                long deadline = TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis;
                ScreenFlashListener listener = (ScreenFlashListener) ((AtomicReference) payload).get();
                owner.screenFlash.apply(deadline, listener);
                ((Completer) extra).set(null);
                break;
            }
            case 18: {
                FocusMeteringControl owner = (FocusMeteringControl) target;
                Completer callback = (Completer) payload;
                FocusMeteringAction action = (FocusMeteringAction) extra;
                // An inactive camera fails the request at once with OperationCanceledException.
                if (!owner.isActive) {
                    callback.setException(new OperationCanceledException("Camera is not active."));
                } else {
                    Rect active = ((ZoomImpl) owner.cameraControl.zoomControl.zoomImpl).getCropSensorRegion();
                    Rational targetRatio;
                    // Points are mapped with the default aspect ratio when one is set, otherwise
                    // with the crop region's own ratio; a 4000 by 3000 crop gives a ratio equal to
                    // 4:3.
                    if (owner.defaultAspectRatio != null) {
                        targetRatio = owner.defaultAspectRatio;
                    } else {
                        Rect cropRegion = ((ZoomImpl) owner.cameraControl.zoomControl.zoomImpl).getCropSensorRegion();
                        targetRatio = new Rational(cropRegion.width(), cropRegion.height());
                    }
                    List afPoints = action.afPoints;
                    // A missing region limit counts as 0 for that mode.
                    Integer afLimit = (Integer) owner.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                    List af = owner.getMeteringRectangles(afPoints, afLimit == null ? 0 : afLimit.intValue(), targetRatio, active, 1);
                    List aePoints = action.aePoints;
                    Integer aeLimit = (Integer) owner.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                    List ae = owner.getMeteringRectangles(aePoints, aeLimit == null ? 0 : aeLimit.intValue(), targetRatio, active, 2);
                    List awbPoints = action.awbPoints;
                    Integer awbLimit = (Integer) owner.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                    List awb = owner.getMeteringRectangles(awbPoints, awbLimit == null ? 0 : awbLimit.intValue(), targetRatio, active, 4);
                    // The request fails only when all three lists are empty; one supported mode is
                    // enough to proceed.
                    if (af.isEmpty() && ae.isEmpty() && awb.isEmpty()) {
                        callback.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    } else {
                        // A new request supersedes the old one: the previous focus and cancel
                        // completers fail with OperationCanceledException, and their listeners and
                        // the auto-cancel task are dropped before the new completer is stored.
                        owner.cameraControl.removeCaptureResultListener(owner.focusListener);
                        Completer previousFocus = owner.focusCompleter;
                        if (previousFocus != null) {
                            previousFocus.setException(new OperationCanceledException("Cancelled by another startFocusAndMetering()"));
                            owner.focusCompleter = null;
                        }
                        owner.cameraControl.removeCaptureResultListener(owner.cancelListener);
                        Completer previousCancel = owner.cancelCompleter;
                        if (previousCancel != null) {
                            previousCancel.setException(new OperationCanceledException("Cancelled by another startFocusAndMetering()"));
                            owner.cancelCompleter = null;
                        }
                        Future autoCancel = owner.autoCancelFuture;
                        if (autoCancel != null) {
                            autoCancel.cancel(true);
                            owner.autoCancelFuture = null;
                        }
                        owner.focusCompleter = callback;
                        // All three lists become arrays even when empty, so an unused mode stores
                        // a zero-length array.
                        MeteringRectangle[] empty = FocusMeteringControl.EMPTY_RECTANGLES;
                        MeteringRectangle[] afRectangles = (MeteringRectangle[]) af.toArray(empty);
                        MeteringRectangle[] aeRectangles = (MeteringRectangle[]) ae.toArray(empty);
                        MeteringRectangle[] awbRectangles = (MeteringRectangle[]) awb.toArray(empty);
                        CameraControlImpl cameraControl = owner.cameraControl;
                        cameraControl.removeCaptureResultListener(owner.focusListener);
                        Future pendingAutoCancel = owner.autoCancelFuture;
                        if (pendingAutoCancel != null) {
                            pendingAutoCancel.cancel(true);
                            owner.autoCancelFuture = null;
                        }
                        Future timeout = owner.timeoutFuture;
                        if (timeout != null) {
                            timeout.cancel(true);
                            owner.timeoutFuture = null;
                        }
                        // The new rectangles are in place before the session config update below.
                        owner.afRects = afRectangles;
                        owner.aeRects = aeRectangles;
                        owner.awbRects = awbRectangles;
                        long sessionUpdateId;
                        // With AF rectangles, focus starts as pending and an AF trigger follows
                        // the session update; without them focus is marked completed but not
                        // successful and no trigger is sent.
                        if (afRectangles.length > 0) {
                            owner.isInAfAutoMode = true;
                            owner.isFocusCompleted = false;
                            owner.isFocusSuccessful = false;
                            sessionUpdateId = cameraControl.updateSessionConfigSynchronous();
                            owner.triggerAf(true);
                        } else {
                            owner.isInAfAutoMode = false;
                            owner.isFocusCompleted = true;
                            owner.isFocusSuccessful = false;
                            sessionUpdateId = cameraControl.updateSessionConfigSynchronous();
                        }
                        // The AF state starts again at 0 for the new request.
                        owner.currentAfState = 0;
                        // The new result listener gets the id returned by the session update and
                        // whether AF mode 1 is supported.
                        boolean afModeSupported = cameraControl.getSupportedAfMode(1) == 1;
                        cameraControl.addCaptureResultListener(owner.focusListener = new FocusResultListener(owner, afModeSupported, sessionUpdateId));
                        // Each call increments the counter and hands the new value to both
                        // scheduled tasks, so each task carries the id of the request that created
                        // it.
                        long timeoutId = owner.focusTimeoutCounter + 1L;
                        owner.focusTimeoutCounter = timeoutId;
                        FocusScheduledTask timeoutTask = new FocusScheduledTask(0, timeoutId, owner);
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        HandlerScheduledExecutor scheduler = owner.scheduler;
                        // A 5000 ms timeout is always scheduled; auto-cancel is scheduled only for
                        // a positive duration, so 0 or a negative value disables it.
                        owner.timeoutFuture = scheduler.schedule(timeoutTask, 5000L, unit);
                        long autoCancelDuration = action.autoCancelDurationMs;
                        if (autoCancelDuration > 0L) {
                            owner.autoCancelFuture = scheduler.schedule(new FocusScheduledTask(1, timeoutId, owner), autoCancelDuration, unit);
                        }
                    }
                }
                break;
            }
            case 19: {
                ZoomControl owner = (ZoomControl) target;
                Completer callback = (Completer) payload;
                ImmutableZoomState zoomState = (ImmutableZoomState) extra;
                // When inactive, the zoom ratio is reset to 1.0 and snapshotted under the zoom
                // state's lock, the snapshot is published and the completer fails; when active,
                // the completer goes to ZoomImpl with the new ratio and the session config is
                // pushed at once.
                if (!owner.isActive) {
                    ImmutableZoomState resetState;
                    synchronized ((ZoomStateImpl) owner.currentZoomState) {
                        ((ZoomStateImpl) owner.currentZoomState).setZoomRatio(1.0F);
                        resetState = ImmutableZoomState.create((ZoomStateImpl) owner.currentZoomState);
                    }
                    owner.updateLiveData(resetState);
                    callback.setException(new OperationCanceledException("Camera is not active."));
                } else {
                    ((ZoomImpl) owner.zoomImpl).setZoomRatio(zoomState.zoomRatio, callback);
                    ((CameraControlImpl) owner.cameraControl).updateSessionConfigSynchronous();
                }
                break;
            }
            // Forwards onSurfacePrepared to the wrapped callback unchanged.
            case 20: {
                ((StateCallbackWrapper) target).wrappedCallback.onSurfacePrepared((CameraCaptureSession) payload, (Surface) extra);
                break;
            }
            default: {
                // Any kind not listed above logs the listener and removes its future from the
                // monitor's pending requests.
                RequestMonitor monitor = (RequestMonitor) target;
                Log.d("RequestMonitor", "RequestListener " + (RequestListener) payload + " done " + monitor);
                monitor.pendingRequests.remove((SafeFuture) extra);
                break;
            }
        }
    }
}
