/*
 * Frozen copy of a zoom state's current ratio, its minimum and maximum ratio, and its linear zoom,
 * taken together.
 */
package camerastate;

import app.camera.ZoomStateImpl;

public final class ImmutableZoomState {
    public final float zoomRatio;
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public final float linearZoom;

    public ImmutableZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    public static ImmutableZoomState create(ZoomStateImpl state) {
        // The four values are read under the state's monitor, which gives a consistent set
        // provided writers update them under the same lock.
        synchronized (state) {
            return new ImmutableZoomState(state.zoomRatio, state.maxZoomRatio, state.minZoomRatio, state.linearZoom);
        }
    }
}
