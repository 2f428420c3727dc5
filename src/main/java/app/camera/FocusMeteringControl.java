/*
 * Holds the focus, exposure and white-balance metering regions, and the futures that report focus
 * and cancel outcomes. Start requests go to the executor as a DispatchTask. cancelInternal clears
 * regions and timers, pushes a new session config through CameraControlImpl, and installs a
 * listener that settles the cancel future once a result reflects that update. addRequestOptions
 * runs while each config is built, so changes here reach the camera only after
 * updateSessionConfigSynchronous.
 */
package app.camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import adapter.Completer;
import adapter.SafeFuture;

import app.webview.dispatch.DispatchTask;

import core.OperationCanceledException;

import executor.HandlerScheduledExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

import threading.ConcurrencyUtil;

public final class FocusMeteringControl {
    /**
     * Shared zero-length array meaning no regions; addRequestOptions omits a region key when its
     * array is empty.
     */
    public static final MeteringRectangle[] EMPTY_RECTANGLES = new MeteringRectangle[0];

    public final CameraControlImpl cameraControl;
    public final HandlerScheduledExecutor scheduler;
    public final Executor executor;
    public boolean isActive;
    public Rational defaultAspectRatio;
    public FocusResultListener focusListener;
    public Completer focusCompleter;
    public CameraControlImpl.CaptureResultListener cancelListener;
    public Completer cancelCompleter;
    public ScheduledFuture autoCancelFuture;
    public ScheduledFuture timeoutFuture;
    public MeteringRectangle[] afRects = EMPTY_RECTANGLES;
    public MeteringRectangle[] aeRects = EMPTY_RECTANGLES;
    public MeteringRectangle[] awbRects = EMPTY_RECTANGLES;
    public boolean isInAfAutoMode;
    public boolean isFocusCompleted;
    public boolean isFocusSuccessful;
    public int currentAfState;
    /**
     * FocusScheduledTask compares this against its own id, so a timer scheduled for an older focus
     * run does nothing.
     */
    public long focusTimeoutCounter;

    public FocusMeteringControl(CameraControlImpl cameraControl, HandlerScheduledExecutor scheduler, Executor executor) {
        this.cameraControl = cameraControl;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    public SafeFuture startFocusAndMetering(core.FocusMeteringAction action) {
        return ConcurrencyUtil.getFuture(completer -> {
            executor.execute(new DispatchTask(this, completer, action, 18));
            return "startFocusAndMetering";
        });
    }

    public SafeFuture cancelFocusAndMetering() {
        return ConcurrencyUtil.getFuture(completer -> {
            executor.execute(() -> cancelInternal(completer));
            return "cancelFocusAndMetering";
        });
    }

    public void cancelInternal(Completer completer) {
        // Removing the focus listener first stops a late capture result from completing a focus
        // run that is being cancelled.
        cameraControl.removeCaptureResultListener(focusListener);
        if (focusCompleter != null) {
            focusCompleter.setException(new OperationCanceledException("Cancelled by cancelFocusAndMetering()"));
            focusCompleter = null;
        }
        cancelTimers();
        afRects = EMPTY_RECTANGLES;
        aeRects = EMPTY_RECTANGLES;
        awbRects = EMPTY_RECTANGLES;
        isInAfAutoMode = false;
        // The new config carries empty regions and continuous-picture AF, or the nearest supported
        // mode. Its id marks which capture results reflect the cancel.
        long sessionUpdateId = cameraControl.updateSessionConfigSynchronous();
        // A null completer, as FocusScheduledTask's auto-cancel passes, resets state without
        // tracking when the camera applies it.
        if (completer != null) {
            cameraControl.removeCaptureResultListener(cancelListener);
            if (cancelCompleter != null) {
                // Only one cancel is tracked at a time: an earlier cancel future fails when a new
                // cancel arrives.
                cancelCompleter.setException(new OperationCanceledException("Cancelled by another cancelFocusAndMetering()"));
            }
            cancelCompleter = completer;
            // Results from before this update are ignored. The first result tagged with this id or
            // later settles the cancel and returns true, so the listener is removed.
            cancelListener = result -> {
                if (!CameraControlImpl.isSessionUpdated(result, sessionUpdateId)) {
                    return false;
                }
                if (cancelCompleter != null) {
                    cancelCompleter.set(null);
                    cancelCompleter = null;
                }
                return true;
            };
            cameraControl.addCaptureResultListener(cancelListener);
        }
    }

    /**
     * Stops the timeout first so it cannot also fire; with no pending focus future, this only
     * clears the timer.
     */
    public void completeFocus(boolean successful) {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
        if (focusCompleter != null) {
            focusCompleter.set(Boolean.valueOf(successful));
            focusCompleter = null;
        }
    }

    private void cancelTimers() {
        if (autoCancelFuture != null) {
            autoCancelFuture.cancel(true);
            autoCancelFuture = null;
        }
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
    }

    public void addRequestOptions(Map<CaptureRequest.Key, Object> options) {
        // AF mode is auto while a focus run requested it and continuous picture otherwise, each
        // passed through getSupportedAfMode for the device's fallback.
        options.put(CaptureRequest.CONTROL_AF_MODE, cameraControl.getSupportedAfMode(isInAfAutoMode
                ? CameraCharacteristics.CONTROL_AF_MODE_AUTO : CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE));
        if (afRects.length != 0) {
            options.put(CaptureRequest.CONTROL_AF_REGIONS, afRects);
        }
        if (aeRects.length != 0) {
            options.put(CaptureRequest.CONTROL_AE_REGIONS, aeRects);
        }
        if (awbRects.length != 0) {
            options.put(CaptureRequest.CONTROL_AWB_REGIONS, awbRects);
        }
    }

    /**
     * Goes through submitSingleRequest, so the trigger is not added to the config that
     * updateSessionConfigSynchronous builds.
     */
    public void triggerAf(boolean overrideAeMode) {
        java.util.HashMap<CaptureRequest.Key, Object> options = new java.util.HashMap<>();
        options.put(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        if (overrideAeMode) {
            options.put(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        }
        cameraControl.submitSingleRequest(options);
    }

    /**
     * Converts normalised points into sensor rectangles inside the crop region. It stops at
     * maxRegions and skips points outside 0..1 and rectangles that clamp to zero width or height.
     * Example: crop 4000x3000 at origin, point (0.5, 0.5), size 0.1, matching aspect ratio gives
     * centre (2000, 1500), size 400x300, so rectangle 1800,1350 to 2200,1650 at maximum weight.
     */
    public List getMeteringRectangles(List meteringPoints, int maxRegions, Rational aspectRatio, Rect cropRegion, int meteringMode) {
        if (meteringPoints.isEmpty() || maxRegions == 0) {
            return Collections.emptyList();
        }
        ArrayList<MeteringRectangle> result = new ArrayList<>();
        Rational cropRatio = new Rational(cropRegion.width(), cropRegion.height());
        for (Object item : meteringPoints) {
            if (result.size() == maxRegions) {
                break;
            }
            MeteringPoint point = (MeteringPoint) item;
            if (point.x < 0f || point.x > 1f || point.y < 0f || point.y > 1f) {
                core.Logger.debug("FocusMeteringControl", "Skipping invalid metering point of mode " + meteringMode);
                continue;
            }
            PointF adjusted = adjustPoint(point, cropRatio, aspectRatio);
            int centerX = (int) (cropRegion.left + adjusted.x * cropRegion.width());
            int centerY = (int) (cropRegion.top + adjusted.y * cropRegion.height());
            int width = (int) (point.size * cropRegion.width());
            int height = (int) (point.size * cropRegion.height());
            Rect rect = new Rect(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
            // Clamping keeps a rectangle near an edge inside the crop by shrinking it, not
            // shifting it.
            rect.left = clamp(rect.left, cropRegion.left, cropRegion.right);
            rect.right = clamp(rect.right, cropRegion.left, cropRegion.right);
            rect.top = clamp(rect.top, cropRegion.top, cropRegion.bottom);
            rect.bottom = clamp(rect.bottom, cropRegion.top, cropRegion.bottom);
            if (rect.width() != 0 && rect.height() != 0) {
                result.add(new MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX));
            }
        }
        return result;
    }

    /**
     * Maps a point from the surface's field of view into crop coordinates when their aspect ratios
     * differ. Example: a 16:9 surface over a 4:3 crop gives heightOffset 1.333, so y 0.5 stays 0.5
     * and y 0 becomes about 0.125.
     */
    private static PointF adjustPoint(MeteringPoint point, Rational cropRatio, Rational defaultRatio) {
        Rational fovRatio = point.surfaceAspectRatio != null ? point.surfaceAspectRatio : defaultRatio;
        PointF adjusted = new PointF(point.x, point.y);
        if (fovRatio != null && !fovRatio.equals(cropRatio)) {
            if (fovRatio.compareTo(cropRatio) > 0) {
                float heightOffset = (float) (fovRatio.doubleValue() / cropRatio.doubleValue());
                adjusted.y = ((heightOffset - 1.0f) / 2.0f + adjusted.y) / heightOffset;
            } else {
                float widthOffset = (float) (cropRatio.doubleValue() / fovRatio.doubleValue());
                adjusted.x = ((widthOffset - 1.0f) / 2.0f + adjusted.x) / widthOffset;
            }
        }
        return adjusted;
    }

    private static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
