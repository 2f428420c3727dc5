/*
 * Adapts bridge calls onto a CameraControlImpl passed as a plain Object and returns the control's
 * futures unchanged. Each method casts the object, so a wrong type fails with ClassCastException,
 * which CameraControlHandler turns into an error reply.
 */
package camerax;

import app.camera.CameraControlImpl;

import async.ListenableFuture;

import com.google.android.gms.internal.ads.on;

import core.FocusMeteringAction;

public class CameraControlApi {
    public final on registrar;

    public CameraControlApi(on registrar) {
        this.registrar = registrar;
    }

    public ListenableFuture enableTorch(Object control, boolean torch) {
        return ((CameraControlImpl) control).enableTorch(torch);
    }

    public ListenableFuture setZoomRatio(Object control, double ratio) {
        // The ratio is narrowed from double to float, so 2.5 passes unchanged but precision beyond
        // float is lost.
        return ((CameraControlImpl) control).zoomControl.setZoomRatio((float) ratio);
    }

    public ListenableFuture startFocusAndMetering(Object control, FocusMeteringAction action) {
        return ((CameraControlImpl) control).focusMeteringControl.startFocusAndMetering(action);
    }

    public ListenableFuture cancelFocusAndMetering(Object control) {
        return ((CameraControlImpl) control).focusMeteringControl.cancelFocusAndMetering();
    }

    public ListenableFuture setExposureCompensationIndex(Object control, long index) {
        // The long index is narrowed with an int cast that keeps only its low 32 bits; 3 stays 3.
        return ((CameraControlImpl) control).setExposureCompensationIndex((int) index);
    }
}
