/*
 * Deferred builder of a video encoder configuration. It captures the encoding inputs, and get
 * passes them to VideoConfigUtil.buildConfig together with the profile's codec profile, bitrate,
 * frame rate, width, height and bit depth, which serve as the baseline the bitrate is scaled from.
 */
package support;

import android.util.Range;
import android.util.Size;

import core.DynamicRange;

import impl.Timebase;
import impl.VideoProfile;

import java.util.function.Supplier;

import video.VideoSpec;

import videoconfig.VideoConfigUtil;

public final class IndexedSupplier implements Supplier {
    private final String mimeType;
    private final Timebase timebase;
    private final VideoSpec videoSpec;
    private final Size resolution;
    private final VideoProfile profile;
    private final DynamicRange dynamicRange;
    private final Range expectedFrameRate;
    private final int kind;

    public IndexedSupplier(String mimeType, Timebase timebase, VideoSpec videoSpec, Size resolution, VideoProfile profile,
            DynamicRange dynamicRange, Range expectedFrameRate, int kind) {
        this.mimeType = mimeType;
        this.timebase = timebase;
        this.videoSpec = videoSpec;
        this.resolution = resolution;
        this.profile = profile;
        this.dynamicRange = dynamicRange;
        this.expectedFrameRate = expectedFrameRate;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Only kind 6 is handled; any other kind makes every get call fail with
        // IllegalStateException.
        if (kind != 6) {
            throw new IllegalStateException("Unknown supplier kind " + kind);
        }
        // The bitrate scales from this profile's own values: a 1920x1080, 30 fps, 8-bit profile at
        // 20,000,000 bps with an 8-bit 1280x720 target at 30 fps gives a scale of about 0.444 and
        // a bitrate of about 8,888,888.
        return VideoConfigUtil.buildConfig(mimeType, profile.profile, timebase, videoSpec, resolution, dynamicRange,
                expectedFrameRate, profile.bitrate, profile.frameRate, profile.width, profile.height, profile.bitDepth);
    }
}
