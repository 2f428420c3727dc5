/*
 * Reopens a camera after an error in two steps. A non-zero kind hands off to the camera's executor
 * at most once, using the shared executed flag. Kind 0 reopens only if the camera is still in
 * state 9, moving it to state 8 first; otherwise it only logs.
 */
package app.camera;

import androidx.lifecycle.ErrorReopenState;

public final class CameraRetryTask implements Runnable {
    public final int kind;
    public final ErrorReopenState state;

    public CameraRetryTask(int kind, ErrorReopenState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            // getAndSet lets only the first non-zero task queue the reopen.
            if (!state.executed.getAndSet(true)) {
                ((CameraImpl) state.cameraHolder.target).executor.execute(new CameraRetryTask(0, state));
            }
            return;
        }
        if (((CameraImpl) state.cameraHolder.target).state == 9) {
            ((CameraImpl) state.cameraHolder.target).debugLog("Camera onError timeout, reopen it.", null);
            ((CameraImpl) state.cameraHolder.target).setState(8);
            ((CameraImpl) state.cameraHolder.target).reopener.reopen();
        } else {
            CameraImpl camera = (CameraImpl) state.cameraHolder.target;
            camera.debugLog("Camera skip reopen at state: ".concat(CameraStates.describe(camera.state)), null);
        }
    }
}
