/*
 * Tracks the camera zoom ratio and publishes immutable snapshots of it to observers on the main
 * thread. The constructor takes the maximum from the camera's max digital zoom and starts at ratio
 * 1.0. setZoomRatio updates the mutable state under its lock and publishes the snapshot. It then
 * returns a future whose work is handed to the executor as a DispatchTask.
 */
package zoom;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Handler;
import android.os.Looper;

import adapter.SafeFuture;

import app.camera.CameraControlImpl;
import app.camera.ZoomImpl;
import app.camera.ZoomStateImpl;
import app.webview.dispatch.DispatchTask;

import camerastate.ImmutableZoomState;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import threading.ConcurrencyUtil;

public final class ZoomControl {
    public final Object cameraControl;
    public final Object zoomImpl;
    public final Object currentZoomState;
    public final Executor executor;
    public boolean isActive;
    public ImmutableZoomState zoomState;
    public final ArrayList<Consumer<ImmutableZoomState>> observers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ZoomControl(CameraControlImpl cameraControl, ZoomImpl zoomImpl, Executor executor) {
        this.cameraControl = cameraControl;
        this.zoomImpl = zoomImpl;
        this.executor = executor;
        Float maxZoom = (Float) cameraControl.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // Example: a reported max of null or 0.5 becomes 1.0, while 4.0 stays 4.0.
        ZoomStateImpl state = new ZoomStateImpl(maxZoom == null || maxZoom < 1.0f ? 1.0f : maxZoom, 1.0f);
        state.setZoomRatio(1.0f);
        this.currentZoomState = state;
        this.zoomState = ImmutableZoomState.create(state);
    }

    public SafeFuture setZoomRatio(float ratio) {
        ImmutableZoomState state;
        try {
            // Updating and snapshotting under one lock keeps a concurrent caller from seeing a
            // half-applied ratio in the snapshot.
            synchronized (currentZoomState) {
                ((ZoomStateImpl) currentZoomState).setZoomRatio(ratio);
                state = ImmutableZoomState.create((ZoomStateImpl) currentZoomState);
            }
        } catch (IllegalArgumentException e) {
            return ConcurrencyUtil.getFuture(completer -> completer.setException(e));
        }
        // Observers see the new ratio before the executor task runs.
        updateLiveData(state);
        return ConcurrencyUtil.getFuture(completer -> {
            executor.execute(new DispatchTask(this, completer, state, 19));
            return "setZoomRatio";
        });
    }

    public void updateLiveData(ImmutableZoomState state) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            zoomState = state;
            // Iterates over a copy so an observer can add or remove observers during its callback
            // without breaking the loop.
            for (Consumer<ImmutableZoomState> observer : new ArrayList<>(observers)) {
                observer.accept(state);
            }
        } else {
            // Off the main thread the call reposts itself, so this method writes zoomState and
            // notifies observers only on the main thread.
            mainHandler.post(() -> updateLiveData(state));
        }
    }
}
