/*
 * Single-use request for an output Surface of a given size, dynamic range and expected frame rate.
 * Only the first call to provideSurface or willNotProvideSurface succeeds; all three state methods
 * synchronize on the instance.
 */
package core;

import android.util.Range;
import android.util.Size;
import android.view.Surface;

public class SurfaceRequest {
    public final Size resolution;
    public final DynamicRange dynamicRange;
    public final Range expectedFrameRate;
    public Surface surface;
    private boolean serviced;

    public SurfaceRequest(Size resolution, DynamicRange dynamicRange, Range expectedFrameRate) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.expectedFrameRate = expectedFrameRate;
    }

    public synchronized boolean isServiced() {
        return serviced;
    }

    public synchronized boolean provideSurface(Surface surface) {
        // A second answer returns false and leaves the stored surface untouched; providing a
        // surface and then declining returns true and then false.
        if (serviced) {
            return false;
        }
        this.surface = surface;
        serviced = true;
        return true;
    }

    public synchronized boolean willNotProvideSurface() {
        if (serviced) {
            return false;
        }
        serviced = true;
        return true;
    }
}
