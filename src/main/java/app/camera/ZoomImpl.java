/*
 * Zoom contract: reads the crop sensor region, and sets a ratio with a Completer.
 */
package app.camera;

import android.graphics.Rect;

import adapter.Completer;

public interface ZoomImpl {
    Rect getCropSensorRegion();

    void setZoomRatio(float ratio, Completer completer);
}
