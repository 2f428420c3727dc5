// Stand-in for CameraX core IncorrectJpegMetadataQuirk: the device quirk of Samsung models that write broken JPEG metadata.
package androidx.camera.core.internal.compat.quirk;

import android.os.Build;

import quirks.DeviceQuirk;

public class IncorrectJpegMetadataQuirk implements DeviceQuirk {
    public static boolean load() {
        return "SAMSUNG".equalsIgnoreCase(Build.BRAND) && "SM-A520F".equalsIgnoreCase(Build.MODEL);
    }
}
