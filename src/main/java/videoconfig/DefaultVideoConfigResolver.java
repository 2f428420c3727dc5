/*
 * Deferred encoder configuration built against a fixed baseline: get passes codec profile -1 and a
 * baseline of 14,000,000 bps at 30 fps, 1280x720 and 8 bits to VideoConfigUtil.buildConfig.
 */
package videoconfig;

import android.util.Range;
import android.util.Size;

import core.DynamicRange;

import impl.Timebase;

import java.util.function.Supplier;

import video.VideoSpec;

public final class DefaultVideoConfigResolver implements Supplier {
    private final String mimeType;
    private final Timebase timebase;
    private final VideoSpec videoSpec;
    private final Size resolution;
    private final DynamicRange dynamicRange;
    private final Range expectedFrameRate;

    public DefaultVideoConfigResolver(String mimeType, Timebase timebase, VideoSpec videoSpec, Size resolution,
            DynamicRange dynamicRange, Range expectedFrameRate) {
        this.mimeType = mimeType;
        this.timebase = timebase;
        this.videoSpec = videoSpec;
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.expectedFrameRate = expectedFrameRate;
    }

    @Override
    public Object get() {
        // An 8-bit 1920x1080 target at 30 fps scales by 1.5 times 1.5, giving 31,500,000 before
        // any clamping to the spec's range; a 10-bit target multiplies that by a further 1.25.
        return VideoConfigUtil.buildConfig(mimeType, -1, timebase, videoSpec, resolution, dynamicRange,
                expectedFrameRate, 14000000, 30, 1280, 720, 8);
    }
}
