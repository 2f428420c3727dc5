// Stand-in for CameraX video MediaCodecDefaultDataSpaceQuirk: the quirk of encoders that need an explicit default data space.
package androidx.camera.video.internal.compat.quirk;

import android.os.Build;

import quirks.DeviceQuirk;

public class MediaCodecDefaultDataSpaceQuirk implements DeviceQuirk {
    public static boolean load() {
        return "Google".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT >= 33;
    }
}
