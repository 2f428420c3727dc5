/*
 * Immutable encoder settings copied from a VideoEncoderConfigBuilder. EncoderImpl writes the mime
 * type, size, color format, bitrate, frame rates, key-frame interval, optional profile and data
 * space into a MediaFormat. The constructor is package-private, so instances come from the
 * builder's build after its required-field check.
 */
package encoder;

import android.util.Size;

import impl.Timebase;

public final class VideoEncoderConfig {
    public final String mimeType;
    public final int profile;
    public final Timebase inputTimebase;
    public final Size resolution;
    public final int colorFormat;
    public final VideoEncoderDataSpace dataSpace;
    public final int captureFrameRate;
    public final int encodeFrameRate;
    public final int iFrameInterval;
    public final int bitrate;

    VideoEncoderConfig(VideoEncoderConfigBuilder b) {
        this.mimeType = b.mimeType;
        this.profile = b.profile;
        this.inputTimebase = b.inputTimebase;
        this.resolution = b.resolution;
        this.colorFormat = b.colorFormat;
        this.dataSpace = b.dataSpace;
        this.captureFrameRate = b.captureFrameRate;
        this.encodeFrameRate = b.encodeFrameRate;
        this.iFrameInterval = b.iFrameInterval;
        this.bitrate = b.bitrate;
    }
}
