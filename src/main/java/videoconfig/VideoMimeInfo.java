/*
 * Result of MIME resolution: the chosen MIME type and the profile it came from, or null when the
 * default type was used.
 */
package videoconfig;

import impl.VideoProfile;

public final class VideoMimeInfo {
    public final String mimeType;
    public final VideoProfile compatibleVideoProfile;

    public VideoMimeInfo(String mimeType, VideoProfile compatibleVideoProfile) {
        this.mimeType = mimeType;
        this.compatibleVideoProfile = compatibleVideoProfile;
    }
}
