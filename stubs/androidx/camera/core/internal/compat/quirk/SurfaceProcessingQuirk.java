// Stand-in for CameraX core SurfaceProcessingQuirk: marks quirks that are worked around by surface processing.
package androidx.camera.core.internal.compat.quirk;

import quirks.DeviceQuirk;

public interface SurfaceProcessingQuirk extends DeviceQuirk {
    default boolean b() {
        return true;
    }
}
