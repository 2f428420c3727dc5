/*
 * Coordinates camera control state and turns it into capture request options. The constructor
 * builds a crop-region zoom, registers it as a capture result listener, and hands it to the zoom
 * control. Torch, exposure and focus changes all funnel into updateSessionConfigSynchronous, which
 * rebuilds the full option map under a fresh id and passes it to the update callback. Capture
 * results fan out to registered listeners, which drop themselves by returning true.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import compat.CharacteristicsCompat;

import executor.HandlerScheduledExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import zoom.ZoomControl;

public final class CameraControlImpl {
    /**
     * Returning true means the listener has seen the result it waited for; onCaptureResult then
     * removes it.
     */
    public interface CaptureResultListener {
        boolean onCaptureResult(TotalCaptureResult result);
    }

    public interface ControlUpdateCallback {
        void onSessionConfigUpdate(Map<CaptureRequest.Key, Object> options, long sessionUpdateId);

        void onSingleRequest(Map<CaptureRequest.Key, Object> options);
    }

    public final CharacteristicsCompat characteristics;
    public final Executor executor;
    public final ControlUpdateCallback updateCallback;
    public final ZoomControl zoomControl;
    public final FocusMeteringControl focusMeteringControl;
    private final ArrayList<CaptureResultListener> listeners = new ArrayList<>();
    /**
     * Incremented under the lock, so every update gets a larger id than the one before; listeners
     * compare result tags against the returned id.
     */
    private long sessionUpdateId;
    private boolean torchEnabled;
    private int exposureIndex;

    public CameraControlImpl(CharacteristicsCompat characteristics, Executor executor, HandlerScheduledExecutor scheduler,
            ControlUpdateCallback updateCallback) {
        this.characteristics = characteristics;
        this.executor = executor;
        this.updateCallback = updateCallback;
        CropRegionZoom zoomImpl = new CropRegionZoom(characteristics);
        addCaptureResultListener(zoomImpl);
        this.zoomControl = new ZoomControl(this, zoomImpl, executor);
        this.focusMeteringControl = new FocusMeteringControl(this, scheduler, executor);
    }

    public void setActive(boolean active) {
        zoomControl.isActive = active;
        focusMeteringControl.isActive = active;
    }

    public synchronized void addCaptureResultListener(CaptureResultListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeCaptureResultListener(CaptureResultListener listener) {
        listeners.remove(listener);
    }

    public void onCaptureResult(TotalCaptureResult result) {
        ArrayList<CaptureResultListener> current;
        synchronized (this) {
            // Iterating a snapshot lets listeners be added or removed during dispatch without a
            // ConcurrentModificationException, and keeps the lock released while listener code
            // runs.
            current = new ArrayList<>(listeners);
        }
        for (CaptureResultListener listener : current) {
            if (listener.onCaptureResult(result)) {
                removeCaptureResultListener(listener);
            }
        }
    }

    public long updateSessionConfigSynchronous() {
        long id;
        synchronized (this) {
            // Example: two updates in a row return 1, then 2; a result tagged 2 satisfies
            // isSessionUpdated for both ids.
            id = ++sessionUpdateId;
        }
        HashMap<CaptureRequest.Key, Object> options = new HashMap<>();
        // Every update rebuilds the whole map, so crop, focus, exposure and torch settings are
        // sent together. The cast requires the zoom implementation to be a ZoomImpl.
        options.put(CaptureRequest.SCALER_CROP_REGION, ((ZoomImpl) zoomControl.zoomImpl).getCropSensorRegion());
        focusMeteringControl.addRequestOptions(options);
        options.put(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposureIndex);
        // Turning the torch off omits both keys rather than setting them to off values.
        if (torchEnabled) {
            options.put(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            options.put(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        }
        updateCallback.onSessionConfigUpdate(options, id);
        return id;
    }

    public adapter.SafeFuture enableTorch(boolean enabled) {
        // The lambda only returns a label; the work runs later on the executor. The future fails
        // with OperationCanceledException if the zoom control is inactive at that time.
        return threading.ConcurrencyUtil.getFuture(completer -> {
            executor.execute(() -> {
                if (!zoomControl.isActive) {
                    completer.setException(new core.OperationCanceledException("Camera is not active."));
                    return;
                }
                torchEnabled = enabled;
                updateSessionConfigSynchronous();
                completer.set(null);
            });
            return "enableTorch";
        });
    }

    public adapter.SafeFuture setExposureCompensationIndex(int index) {
        return threading.ConcurrencyUtil.getFuture(completer -> {
            executor.execute(() -> {
                // Example: with a range of [-12, 12], index 13 fails with
                // IllegalArgumentException, while index 0 is stored, pushed out and returned as
                // the future's value. A device reporting no range rejects every index.
                android.util.Range<Integer> range = (android.util.Range<Integer>) characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
                if (!zoomControl.isActive) {
                    completer.setException(new core.OperationCanceledException("Camera is not active."));
                } else if (range == null || !range.contains(index)) {
                    completer.setException(new IllegalArgumentException("Requested ExposureCompensation " + index + " is not within valid range " + range));
                } else {
                    exposureIndex = index;
                    updateSessionConfigSynchronous();
                    completer.set(index);
                }
            });
            return "setExposureCompensationIndex";
        });
    }

    public void submitSingleRequest(Map<CaptureRequest.Key, Object> options) {
        updateCallback.onSingleRequest(options);
    }

    /**
     * Falls back from the preferred mode to continuous picture, then auto, then off; a missing
     * mode list gives off. Example: preferring auto on a device listing only continuous picture
     * yields continuous picture.
     */
    public int getSupportedAfMode(int preferredMode) {
        int[] modes = (int[]) characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (modes == null) {
            return CameraCharacteristics.CONTROL_AF_MODE_OFF;
        }
        if (contains(modes, preferredMode)) {
            return preferredMode;
        }
        if (contains(modes, CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
            return CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
        }
        if (contains(modes, CameraCharacteristics.CONTROL_AF_MODE_AUTO)) {
            return CameraCharacteristics.CONTROL_AF_MODE_AUTO;
        }
        return CameraCharacteristics.CONTROL_AF_MODE_OFF;
    }

    public static boolean isSessionUpdated(TotalCaptureResult result, long sessionUpdateId) {
        // A request without a Long tag never counts as updated.
        Object tag = result.getRequest().getTag();
        return tag instanceof Long && (Long) tag >= sessionUpdateId;
    }

    private static boolean contains(int[] modes, int mode) {
        for (int m : modes) {
            if (m == mode) {
                return true;
            }
        }
        return false;
    }
}
