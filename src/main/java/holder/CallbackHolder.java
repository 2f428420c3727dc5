/*
 * Completion callback that releases a Surface and its SurfaceTexture when the future finishes,
 * whether it succeeds or fails. Release happens only when kind is 19; for any other kind both
 * callbacks do nothing.
 */
package holder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import futures.CompletionCallback;

public final class CallbackHolder implements CompletionCallback {
    public final Object target;
    public final Object second;
    public final int kind;

    public CallbackHolder(Object target, Object second, int kind, boolean marker) {
        this.target = target;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        release();
    }

    @Override
    public void onFailure(Throwable error) {
        release();
    }

    private void release() {
        // On this path target must be a Surface and second a SurfaceTexture, otherwise the casts
        // throw ClassCastException.
        if (kind == 19) {
            ((Surface) target).release();
            ((SurfaceTexture) second).release();
        }
    }
}
