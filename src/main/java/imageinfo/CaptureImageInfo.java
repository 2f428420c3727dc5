/*
 * ImageInfo backed by a capture result source; it reads the tag bundle from that source on each
 * call instead of keeping one.
 */
package imageinfo;

import cameraimpl.CaptureResultSource;

import config.TagBundle;

public class CaptureImageInfo implements ImageInfo {
    public final CaptureResultSource captureResult;

    public CaptureImageInfo(CaptureResultSource captureResult) {
        this.captureResult = captureResult;
    }

    @Override
    public TagBundle getTagBundle() {
        return captureResult.getTagBundle();
    }
}
