/*
 * Runs a screen-flash pre-capture step on the main executor and returns a future for it.
 * preCapture creates the future, posts a DispatchTask carrying this object, the listener reference
 * and the completer, and labels the future OnScreenFlashUiApplied. The ScreenFlash interface
 * receives an expiry time and a listener.
 */
package app.camera;

import app.webview.dispatch.DispatchTask;

import camerastate.ScreenFlashListener;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ScreenFlashTask {
    public interface ScreenFlash {
        void apply(long expirationTimeMillis, ScreenFlashListener listener);
    }

    public final ScreenFlash screenFlash;
    public final Executor mainExecutor;

    public ScreenFlashTask(ScreenFlash screenFlash, Executor mainExecutor) {
        this.screenFlash = screenFlash;
        this.mainExecutor = mainExecutor;
    }

    public adapter.SafeFuture preCapture(AtomicReference<ScreenFlashListener> listener) {
        return threading.ConcurrencyUtil.getFuture(completer -> {
            mainExecutor.execute(new DispatchTask(this, listener, completer, 17));
            return "OnScreenFlashUiApplied";
        });
    }
}
