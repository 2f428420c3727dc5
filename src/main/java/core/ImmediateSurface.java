package core;

import android.view.Surface;

import config.DeferrableSurface;

// A deferrable surface whose surface already exists.
public class ImmediateSurface extends DeferrableSurface {
    public final Surface surface;

    public ImmediateSurface(Surface surface) {
        this.surface = surface;
    }
}
