/*
 * Read-only view of one capture result: tags, focus, white balance and exposure states, the raw
 * CaptureResult and its timestamp, plus filling an ExifBuilder.
 */
package cameraimpl;

import android.hardware.camera2.CaptureResult;

import config.ExifSource;

import imaging.ExifBuilder;

public interface CaptureResultSource extends ExifSource {
    TagSet getTagBundle();

    FocusState getAfState();

    WhiteBalanceState getAwbState();

    ExposureState getAeState();

    CaptureResult getCaptureResult();

    long getTimestamp();

    void populateExifData(ExifBuilder builder);
}
