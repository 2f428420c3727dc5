package cameraimpl;

import android.hardware.camera2.CaptureResult;

import config.ExifSource;

import imaging.ExifBuilder;

public interface CaptureResultSource extends ExifSource {
    TagSet getKind();

    FocusState getStatus();

    WhiteBalanceState getLevel();

    ExposureState getState();

    CaptureResult getCaptureResult();

    long getMaxAge();

    void registerListener(ExifBuilder builder);
}
