/*
 * Mutable builder for VideoEncoderConfig whose defaults mean no profile, surface color format,
 * unspecified data space and a key-frame interval of 1.
 */
package encoder;

import android.media.MediaCodecInfo;
import android.util.Size;

import impl.Timebase;

public final class VideoEncoderConfigBuilder {
    public String mimeType;
    public int profile = -1;
    public Timebase inputTimebase;
    public Size resolution;
    public int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
    public VideoEncoderDataSpace dataSpace = VideoEncoderDataSpace.UNSPECIFIED;
    public int captureFrameRate;
    public int encodeFrameRate;
    public int iFrameInterval = 1;
    public int bitrate;

    public VideoEncoderConfig build() {
        // Mime type, input timebase and resolution must be set; the rates and bitrate are not
        // checked and stay 0 if never assigned.
        if (mimeType == null || inputTimebase == null || resolution == null) {
            throw new IllegalStateException("Missing required properties: mimeType, inputTimebase or resolution");
        }
        return new VideoEncoderConfig(this);
    }
}
