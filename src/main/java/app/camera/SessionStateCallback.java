/*
 * Listens for camera device state and tears down capture sessions when the device errors or
 * disconnects. Both callbacks post one task to the repository's context, used as an Executor. That
 * task force-closes each session from getAllCallbacks, then empties the callbacks and pending
 * sets. Opening the device does nothing here.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;

import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class SessionStateCallback extends CameraDevice.StateCallback {
    public final CameraComponent repository;

    public SessionStateCallback(CameraComponent repository) {
        this.repository = repository;
    }

    @Override
    public void onOpened(CameraDevice camera) {
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        closeAll();
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        closeAll();
    }

    private void closeAll() {
        ((Executor) repository.context).execute(() -> {
            for (CaptureSession session : repository.getAllCallbacks()) {
                session.forceClose();
            }
            // Only the clearing holds the lock; the sessions are closed before it, outside the
            // lock.
            synchronized (repository.lock) {
                ((LinkedHashSet) repository.callbacks).clear();
                ((LinkedHashSet) repository.pending).clear();
            }
        });
    }
}
