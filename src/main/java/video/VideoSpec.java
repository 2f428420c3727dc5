/*
 * Optional frame-rate and bitrate ranges; buildConfig clamps its values into each range that is
 * set.
 */
package video;

import android.util.Range;

public final class VideoSpec {
    public final Range frameRate;
    public final Range bitrate;

    public VideoSpec(Range frameRate, Range bitrate) {
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }
}
