/*
 * Receives a capture's outcome; only success and error must be implemented, while start and
 * postview have empty defaults.
 */
package capture;

import android.graphics.Bitmap;

import core.CaptureException;

public interface ImageCallback {
    default void onCaptureStarted() {
    }

    void onCaptureSuccess(Object result);

    default void onPostviewBitmapAvailable(Bitmap bitmap) {
    }

    void onError(CaptureException exception);
}
