// Stand-in for CameraX video StopCodecAfterSurfaceRemovalCrashMediaServerQuirk: the quirk of devices whose media server crashes when a codec stops after its surface is gone.
package androidx.camera.video.internal.compat.quirk;

import android.os.Build;

import quirks.DeviceQuirk;

public class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk implements DeviceQuirk {
    public static boolean load() {
        return "motorola".equalsIgnoreCase(Build.BRAND) && "moto e20".equalsIgnoreCase(Build.MODEL);
    }
}
