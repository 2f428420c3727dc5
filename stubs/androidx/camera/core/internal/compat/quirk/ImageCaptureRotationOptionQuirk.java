// Stand-in for CameraX core ImageCaptureRotationOptionQuirk: the device quirk whose devices ignore the JPEG rotation option.
package androidx.camera.core.internal.compat.quirk;

import android.os.Build;

import quirks.DeviceQuirk;

public class ImageCaptureRotationOptionQuirk implements DeviceQuirk {
    public static boolean load() {
        return ("HUAWEI".equalsIgnoreCase(Build.BRAND) && "SNE-LX1".equalsIgnoreCase(Build.MODEL))
                || ("HONOR".equalsIgnoreCase(Build.BRAND) && "STK-LX1".equalsIgnoreCase(Build.MODEL));
    }
}
