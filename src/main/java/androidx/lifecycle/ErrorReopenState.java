// The camera's onError-timeout reopen state: whether the reopen task is posted, and the camera.
package androidx.lifecycle;

import holder.CallbackHolder;

import java.util.concurrent.atomic.AtomicBoolean;

public class ErrorReopenState {
    /**
     * Starts false; the AtomicBoolean lets the posted flag be tested and set in one atomic step.
     */
    public AtomicBoolean executed = new AtomicBoolean(false);
    public CallbackHolder cameraHolder;
}
