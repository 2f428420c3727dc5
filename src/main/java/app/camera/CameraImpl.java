/*
 * Drives one camera device through numbered states, which CameraStates names for logging. open
 * starts only from INITIALIZED (3). tryOpen either waits in PENDING_OPEN when no camera is
 * available, or moves to OPENING and asks the manager to open, with DeviceCallback receiving
 * device events. Errors close the device and schedule a delayed reopen. release unregisters the
 * availability callback and settles a shared future once the device has closed.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import async.ListenableFuture;

import completer.ValueFuture;

import java.util.concurrent.Executor;

public final class CameraImpl implements cameracore.ManagedCamera {
    private static final long REOPEN_DELAY_MS = 700;
    private static final long ERROR_TIMEOUT_MS = 2000;

    public final String cameraId;
    public final CameraManager cameraManager;
    public final Executor executor;
    public final DeviceCallback reopener = new DeviceCallback();
    public final CameraAvailabilityCallback availabilityCallback;
    /**
     * Starts at 3, INITIALIZED, so the first open call proceeds.
     */
    public int state = 3;
    public CameraDevice device;
    private final ValueFuture releaseFuture = new ValueFuture();

    public CameraImpl(CameraManager cameraManager, String cameraId, Executor executor) {
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
        this.executor = executor;
        this.availabilityCallback = new CameraAvailabilityCallback(this, cameraId);
        cameraManager.registerAvailabilityCallback(executor, availabilityCallback);
    }

    public void open() {
        executor.execute(() -> {
            if (state == 3) {
                tryOpen(false);
            }
        });
    }

    public void tryOpen(boolean fromScheduledReopen) {
        // A scheduled reopen skips the availability check and tries anyway.
        if (!fromScheduledReopen && !availabilityCallback.available) {
            debugLog("No cameras available. Waiting for available camera before opening camera.", null);
            setState(4);
            return;
        }
        setState(6);
        try {
            cameraManager.openCamera(cameraId, executor, reopener);
        } catch (CameraAccessException | IllegalArgumentException e) {
            debugLog("Unable to open camera due to " + e.getMessage(), e);
            setState(5);
        } catch (SecurityException e) {
            debugLog("Unable to open camera due to " + e.getMessage(), e);
            setState(8);
            reopener.reopen();
        }
    }

    public void setState(int newState) {
        debugLog("Transitioning camera internal state: " + CameraStates.describe(state) + " --> " + CameraStates.describe(newState), null);
        state = newState;
    }

    public void debugLog(String message, Throwable t) {
        Log.d("Camera2CameraImpl", "{" + cameraId + "} " + message, t);
    }

    @Override
    public ListenableFuture release() {
        // With a device open, RELEASING (2) waits for onClosed to finish the release; with no
        // device, the future is settled at once. Every caller gets the same future.
        executor.execute(() -> {
            cameraManager.unregisterAvailabilityCallback(availabilityCallback);
            if (device != null) {
                setState(2);
                device.close();
            } else {
                setState(1);
                releaseFuture.set(null);
            }
        });
        return releaseFuture;
    }

    public final class DeviceCallback extends CameraDevice.StateCallback {
        /**
         * The retry is posted to the main looper for 700 ms later but runs on the executor, and
         * only if the state is still REOPENING; a release or successful open in between makes it
         * do nothing.
         */
        public void reopen() {
            if (device != null) {
                device.close();
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> executor.execute(() -> {
                if (state == 8) {
                    tryOpen(true);
                }
            }), REOPEN_DELAY_MS);
        }

        @Override
        public void onOpened(CameraDevice camera) {
            device = camera;
            // A device that opens after release began is closed immediately, and onClosed then
            // finishes the release.
            if (state == 2) {
                camera.close();
                return;
            }
            setState(9);
        }

        @Override
        public void onClosed(CameraDevice camera) {
            device = null;
            if (state == 2) {
                setState(1);
                releaseFuture.set(null);
            } else if (state != 8) {
                setState(3);
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            device = null;
            // A disconnect outside release moves to PENDING_OPEN (4).
            if (state != 2) {
                setState(4);
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            debugLog("CameraDevice.onError(): " + camera.getId() + " with error " + error, null);
            // An error while OPENED leaves the device open; a CameraRetryTask holding this camera
            // is posted for 2000 ms later, and this handler returns.
            if (state == 9) {
                androidx.lifecycle.ErrorReopenState timeout = new androidx.lifecycle.ErrorReopenState();
                timeout.cameraHolder = new holder.CallbackHolder(CameraImpl.this, null, 0, false);
                new Handler(Looper.getMainLooper()).postDelayed(new CameraRetryTask(1, timeout), ERROR_TIMEOUT_MS);
                return;
            }
            camera.close();
            device = null;
            // In any other state, unless releasing, the error becomes a reopen through REOPENING
            // (8).
            if (state != 2) {
                setState(8);
                reopen();
            }
        }
    }
}
