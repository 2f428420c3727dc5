package capture;

import android.graphics.Bitmap;

import core.CaptureException;

// The app's take-picture callback. The result is the image in memory, or the saved file.
public interface ImageCallback {
    default void onCaptureStarted() {
    }

    void onCaptureSuccess(Object result);

    default void onPostviewBitmapAvailable(Bitmap bitmap) {
    }

    void onError(CaptureException exception);
}
