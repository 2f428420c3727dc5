package app.camera;

import androidx.lifecycle.U_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraRetryTask implements Runnable {
    public final int kind;
    public final U_2 state;

    public CameraRetryTask(int kind, U_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void run() {
        // A nonzero kind is the timeout trigger: the flag ensures only one reopen task is posted
        // to the camera executor.
        if (kind != 0) {
            if (!((AtomicBoolean) state.Z).getAndSet(true)) {
                ((CameraImpl) ((holder.CallbackHolder) state.c0).target).executor.execute(new CameraRetryTask(0, state));
            }
            return;
        }
        U_2 retryState = state;
        // Reopens only if the camera is still in error state 9; any other state means it has
        // already recovered or moved on.
        if (((CameraImpl) ((holder.CallbackHolder) retryState.c0).target).state == 9) {
            ((CameraImpl) ((holder.CallbackHolder) retryState.c0).target).debugLog("Camera onError timeout, reopen it.", null);
            ((CameraImpl) ((holder.CallbackHolder) retryState.c0).target).setState(8);
            ((CameraImpl) ((holder.CallbackHolder) retryState.c0).target).reopener.reopen();
        } else {
            CameraImpl cameraState = (CameraImpl) ((holder.CallbackHolder) retryState.c0).target;
            int stateVal = cameraState.state;
            String msg = "Camera skip reopen at state: ";
            String nameVal = CameraStates.describe(stateVal);
            cameraState.debugLog(msg.concat(nameVal), null);
        }
    }
}
