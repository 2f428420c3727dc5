/*
 * Runnable that does one of three jobs picked by kind, casting owner and arg to match. Kind 13
 * drops a camera from a registry's releasing set, kind 1 tears down a CameraSystem, and every
 * other kind runs owner as a Callable. Kind 1 and the default case report through the
 * FutureCompleter in arg.
 */
package camera;

import android.os.HandlerThread;

import concurrent.FutureCompleter;

import registry.CameraRegistry;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class CameraTask implements Runnable {
    private final Object owner;
    private final int kind;
    private final Object arg;

    public CameraTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                CameraRegistry registry = (CameraRegistry) owner;
                // Removal and completion happen under the registry lock, so the deinit fields are
                // cleared together once the last releasing camera is gone.
                synchronized (registry.lock) {
                    registry.releasingCameras.remove(arg);
                    // With two cameras releasing, the first run leaves one in the set, and only
                    // the second run completes and clears the deinit future.
                    if (registry.releasingCameras.isEmpty() && registry.deinitCompleter != null) {
                        registry.deinitCompleter.set(null);
                        registry.deinitCompleter = null;
                        registry.deinitFuture = null;
                    }
                }
                return;
            case 1:
                CameraSystem system = (CameraSystem) owner;
                // Only an ExecutorService can be shut down; a plain Executor is left as it is.
                if (system.executor instanceof ExecutorService) {
                    ((ExecutorService) system.executor).shutdown();
                }
                HandlerThread thread = system.handlerThread;
                if (thread != null) {
                    // quitSafely lets messages that are already due be handled before the thread's
                    // looper stops.
                    thread.quitSafely();
                }
                ((FutureCompleter) arg).set(null);
                return;
            default:
                FutureCompleter completer = (FutureCompleter) arg;
                try {
                    completer.set(((Callable) owner).call());
                } catch (Exception e) {
                    // Only Exception is caught; an Error from call propagates and leaves the
                    // completer unset.
                    completer.setException(e);
                }
        }
    }
}
