/*
 * Forwards capture session state callbacks so that the wrapped callback runs on the given executor
 * rather than on the thread that delivered them. Configured and configure-failed events are
 * forwarded through lambdas. Surface-prepared events go through a DispatchTask that is given this
 * wrapper, the session, the surface and the code 20.
 */
package compat;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import app.webview.dispatch.DispatchTask;

import java.util.concurrent.Executor;

public final class StateCallbackWrapper extends CameraCaptureSession.StateCallback {
    public final CameraCaptureSession.StateCallback wrappedCallback;
    public final Executor executor;

    public StateCallbackWrapper(Executor executor, CameraCaptureSession.StateCallback wrappedCallback) {
        this.executor = executor;
        this.wrappedCallback = wrappedCallback;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        executor.execute(() -> wrappedCallback.onConfigured(session));
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        executor.execute(() -> wrappedCallback.onConfigureFailed(session));
    }

    @Override
    public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
        executor.execute(new DispatchTask(this, session, surface, 20));
    }
}
