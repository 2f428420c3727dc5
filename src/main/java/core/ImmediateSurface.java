/*
 * DeferrableSurface that holds an android Surface already created by the caller.
 */
package core;

import android.view.Surface;

import config.DeferrableSurface;

public class ImmediateSurface extends DeferrableSurface {
    public final Surface surface;

    public ImmediateSurface(Surface surface) {
        this.surface = surface;
    }
}
