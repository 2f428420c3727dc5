/*
 * Immutable description of a capture session: output surfaces with their dynamic range and mirror
 * mode, a template type, repeating and single-shot callback lists, a resolution and an optional
 * error listener. reportError forwards errors to that listener.
 */
package config;

import android.util.Size;

import java.util.List;

public final class SessionConfig {
    /**
     * Pairs one output surface with the dynamic range and mirror mode it is configured with.
     */
    public static final class OutputSurface {
        public final DeferrableSurface surface;
        public final core.DynamicRange dynamicRange;
        public final int mirrorMode;

        public OutputSurface(DeferrableSurface surface, core.DynamicRange dynamicRange, int mirrorMode) {
            this.surface = surface;
            this.dynamicRange = dynamicRange;
            this.mirrorMode = mirrorMode;
        }
    }

    public final List<OutputSurface> surfaces;
    public final int templateType;
    public final List repeatingCallbacks;
    public final List singleCallbacks;
    public final Size resolution;
    public final ErrorListenerHandle errorListener;

    public SessionConfig(List<OutputSurface> surfaces, int templateType, List repeatingCallbacks, List singleCallbacks,
            Size resolution, ErrorListenerHandle errorListener) {
        this.surfaces = surfaces;
        this.templateType = templateType;
        this.repeatingCallbacks = repeatingCallbacks;
        this.singleCallbacks = singleCallbacks;
        this.resolution = resolution;
        this.errorListener = errorListener;
    }

    /**
     * Does nothing when no listener was supplied; otherwise the listener receives this config
     * along with the error code.
     */
    public void reportError(int error) {
        if (errorListener != null) {
            errorListener.onError(this, error);
        }
    }
}
