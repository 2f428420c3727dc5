/*
 * Watches capture results during a focus run and completes it through the owner. In AF auto mode,
 * focus counts as done when AF is unsupported or its state is missing, or when the state moves
 * from active scan to a locked state. Completion is reported only once a result also reflects the
 * expected session update; the listener then removes itself.
 */
package app.camera;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class FocusResultListener implements CameraControlImpl.CaptureResultListener {
    public final FocusMeteringControl owner;
    public final boolean afModeSupported;
    public final long sessionUpdateId;

    public FocusResultListener(FocusMeteringControl owner, boolean afModeSupported, long sessionUpdateId) {
        this.owner = owner;
        this.afModeSupported = afModeSupported;
        this.sessionUpdateId = sessionUpdateId;
    }

    @Override
    public boolean onCaptureResult(TotalCaptureResult result) {
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        if (owner.isInAfAutoMode) {
            if (!afModeSupported || afState == null) {
                owner.isFocusSuccessful = true;
                owner.isFocusCompleted = true;
            } else if (owner.currentAfState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN) {
                if (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) {
                    owner.isFocusSuccessful = true;
                    owner.isFocusCompleted = true;
                } else if (afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                    owner.isFocusSuccessful = false;
                    owner.isFocusCompleted = true;
                }
            }
        }
        if (owner.isFocusCompleted && CameraControlImpl.isSessionUpdated(result, sessionUpdateId)) {
            owner.completeFocus(owner.isFocusSuccessful);
            return true;
        }
        if (afState != null) {
            // Stored after the completion check, so the active-scan test compares against the
            // previous result's state.
            owner.currentAfState = afState;
        }
        return false;
    }
}
