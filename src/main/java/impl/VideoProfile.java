/*
 * Record of one video encoding profile: media type, profile number, bitrate, frame rate, width,
 * height and bit depth. All values are fixed at construction, and none are checked.
 */
package impl;

public final class VideoProfile {
    public final String mediaType;
    public final int profile;
    public final int bitrate;
    public final int frameRate;
    public final int width;
    public final int height;
    public final int bitDepth;

    public VideoProfile(String mediaType, int profile, int bitrate, int frameRate, int width, int height, int bitDepth) {
        this.mediaType = mediaType;
        this.profile = profile;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
        this.bitDepth = bitDepth;
    }
}
