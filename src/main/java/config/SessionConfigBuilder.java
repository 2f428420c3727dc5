/*
 * Collects output surfaces and an error listener on top of the inherited builder, then snapshots
 * them into a SessionConfig. create seeds the template type from a MeteringConfig default, and
 * callers add surfaces and may set errorListener before build.
 */
package config;

import android.util.Size;

import app.camera.MeteringConfig;

import java.util.ArrayList;
import java.util.List;

public final class SessionConfigBuilder extends impl.SessionConfigBuilder {
    /**
     * Field initializers run after the superclass constructor, so this alias refers to the
     * inherited builder's capture config.
     */
    public final CaptureConfigBuilder captureConfig = captureConfigBuilder;
    public final List<SessionConfig.OutputSurface> surfaces = new ArrayList<>();
    public final Size resolution;
    public ErrorListenerHandle errorListener;

    private SessionConfigBuilder(Size resolution) {
        this.resolution = resolution;
    }

    public static SessionConfigBuilder create(MeteringConfig config, Size resolution) {
        SessionConfigBuilder builder = new SessionConfigBuilder(resolution);
        builder.captureConfig.templateType = config.defaultTemplateType;
        return builder;
    }

    public void addSurface(DeferrableSurface surface, core.DynamicRange dynamicRange, int mirrorMode) {
        surfaces.add(new SessionConfig.OutputSurface(surface, dynamicRange, mirrorMode));
    }

    public SessionConfig build() {
        // Each list is copied into a new ArrayList, so surfaces or callbacks added afterwards do
        // not change a config that was already built.
        return new SessionConfig(new ArrayList<>(surfaces), captureConfig.templateType,
                new ArrayList<>((List) captureConfig.cameraCaptureCallbacks), new ArrayList<>(singleCameraCaptureCallbacks), resolution, errorListener);
    }
}
