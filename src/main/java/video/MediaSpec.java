/*
 * Immutable video spec plus an output format code; VideoConfigUtil reads 1 to pick VP8 or VP9 and
 * reads -1 to accept any profile's codec.
 */
package video;

public final class MediaSpec {
    public static final int OUTPUT_FORMAT_AUTO = -1;
    public static final int OUTPUT_FORMAT_WEBM = 1;

    public final VideoSpec videoSpec;
    public final int outputFormat;

    public MediaSpec(VideoSpec videoSpec, int outputFormat) {
        this.videoSpec = videoSpec;
        this.outputFormat = outputFormat;
    }
}
