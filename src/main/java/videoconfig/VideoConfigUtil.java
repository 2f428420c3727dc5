/*
 * Chooses a video codec and builds encoder configurations. resolveVideoMimeInfo picks a default
 * MIME type from the output format and bit depth, then prefers the first supplied profile whose
 * codec and bit depth fit. buildConfig settles a frame rate, scales a baseline bitrate by bit
 * depth, frame rate and pixel count, clamps it to the VideoSpec, and maps the dynamic range
 * encoding to a colour data space.
 */
package videoconfig;

import android.media.MediaFormat;
import android.util.Range;
import android.util.Size;

import core.DynamicRange;

import encoder.VideoEncoderConfig;
import encoder.VideoEncoderConfigBuilder;
import encoder.VideoEncoderDataSpace;

import impl.Timebase;
import impl.VideoProfile;

import java.util.List;

import video.MediaSpec;
import video.VideoSpec;

public final class VideoConfigUtil {
    private VideoConfigUtil() {
    }

    public static VideoMimeInfo resolveVideoMimeInfo(DynamicRange dynamicRange, MediaSpec mediaSpec, List profiles) {
        // Any depth above 8 bits counts as HDR, choosing VP9 over VP8 for WebM and HEVC over AVC
        // otherwise.
        boolean hdr = dynamicRange.bitDepth > 8;
        String mimeType;
        if (mediaSpec.outputFormat == MediaSpec.OUTPUT_FORMAT_WEBM) {
            mimeType = hdr ? MediaFormat.MIMETYPE_VIDEO_VP9 : MediaFormat.MIMETYPE_VIDEO_VP8;
        } else {
            mimeType = hdr ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
        }
        if (profiles != null) {
            for (Object o : profiles) {
                VideoProfile profile = (VideoProfile) o;
                // With the automatic format any codec fits, so the profile's own media type is
                // returned even when it differs from the default; bit depth must still match
                // exactly, so an 8-bit request skips a 10-bit profile.
                boolean codecFits = mediaSpec.outputFormat == MediaSpec.OUTPUT_FORMAT_AUTO || profile.mediaType.equals(mimeType);
                if (codecFits && profile.bitDepth == dynamicRange.bitDepth) {
                    return new VideoMimeInfo(profile.mediaType, profile);
                }
            }
        }
        // A null list, or a list with no fitting profile, yields the default MIME type with no
        // profile.
        return new VideoMimeInfo(mimeType, null);
    }

    public static VideoEncoderConfig buildConfig(String mimeType, int profile, Timebase timebase, VideoSpec spec, Size resolution,
            DynamicRange dynamicRange, Range expectedFrameRate, int baseBitrate, int baseFrameRate, int baseWidth,
            int baseHeight, int baseBitDepth) {
        int frameRate = baseFrameRate;
        // A positive expected upper bound wins; otherwise the base rate is clamped into the spec's
        // range, or else kept as is. Expected [15, 60] gives 60, and a spec range of [24, 24] with
        // base 30 gives 24.
        if (expectedFrameRate != null && (Integer) expectedFrameRate.getUpper() > 0) {
            frameRate = (Integer) expectedFrameRate.getUpper();
        } else if (spec.frameRate != null) {
            frameRate = (Integer) spec.frameRate.clamp(baseFrameRate);
        }
        // Evaluated left to right in double, so no integer division truncates. 10-bit, 60 fps,
        // 1920x1080 against 8-bit, 30 fps, 1280x720 gives 1.25 × 2 × 1.5 × 1.5 = 5.625.
        double scale = (double) dynamicRange.bitDepth / baseBitDepth * frameRate / baseFrameRate
                * resolution.getWidth() / baseWidth * resolution.getHeight() / baseHeight;
        // The cast truncates toward zero, and a product beyond the int range becomes
        // Integer.MAX_VALUE.
        int bitrate = (int) (baseBitrate * scale);
        if (spec.bitrate != null) {
            // Clamping comes after scaling, so the spec's bitrate range overrides the computed
            // value.
            bitrate = (Integer) spec.bitrate.clamp(bitrate);
        }
        VideoEncoderConfigBuilder builder = new VideoEncoderConfigBuilder();
        builder.mimeType = mimeType;
        builder.profile = profile;
        builder.inputTimebase = timebase;
        builder.resolution = resolution;
        builder.dataSpace = dataSpaceOf(dynamicRange);
        // Capture and encode frame rates are set to the same value.
        builder.captureFrameRate = frameRate;
        builder.encodeFrameRate = frameRate;
        builder.bitrate = bitrate;
        return builder.build();
    }

    private static VideoEncoderDataSpace dataSpaceOf(DynamicRange dynamicRange) {
        // Encoding 3 maps to HLG, 4 and 5 map to PQ, and every other value maps to unspecified.
        switch (dynamicRange.encoding) {
            case 3:
                return VideoEncoderDataSpace.BT2020_HLG;
            case 4:
            case 5:
                return VideoEncoderDataSpace.BT2020_PQ;
            default:
                return VideoEncoderDataSpace.UNSPECIFIED;
        }
    }
}
