// An obfuscated holder placed in androidx.lifecycle: the camera's onError-timeout reopen state.
package androidx.lifecycle;

import holder.CallbackHolder;

import java.util.concurrent.atomic.AtomicBoolean;

public class U_2 {
    public AtomicBoolean executed = new AtomicBoolean(false);
    public CallbackHolder cameraHolder;
}
