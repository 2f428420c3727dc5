/*
 * Keeps the current zoom ratio and a linear zoom value in [0, 1] derived from it. setZoomRatio
 * rejects ratios outside the fixed bounds and updates both fields together under the object's
 * lock.
 */
package app.camera;

public final class ZoomStateImpl {
    public float zoomRatio = 1.0f;
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public float linearZoom;

    public ZoomStateImpl(float maxZoomRatio, float minZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    public synchronized void setZoomRatio(float ratio) {
        if (ratio > maxZoomRatio || ratio < minZoomRatio) {
            throw new IllegalArgumentException("Requested zoomRatio " + ratio + " is not within valid range ["
                    + minZoomRatio + " , " + maxZoomRatio + "]");
        }
        zoomRatio = ratio;
        // Equal bounds would divide by zero below, so they map to 0 like the minimum does.
        if (maxZoomRatio == minZoomRatio || ratio == minZoomRatio) {
            linearZoom = 0.0f;
        } else if (ratio == maxZoomRatio) {
            linearZoom = 1.0f;
        } else {
            float inv = 1.0f / ratio;
            float invMax = 1.0f / maxZoomRatio;
            float invMin = 1.0f / minZoomRatio;
            // Interpolates in 1/ratio rather than in ratio: with min 1, max 4 and ratio 2, (0.5 -
            // 1) / (0.25 - 1) gives about 0.667.
            linearZoom = (inv - invMin) / (invMax - invMin);
        }
    }
}
