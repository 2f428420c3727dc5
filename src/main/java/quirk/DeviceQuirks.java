/*
 * Builds the list of video device quirks once, when the class initializes, and stores it in
 * QUIRKS. Each quirk is added only if its static load check returns true. The list can therefore
 * be empty, and its order follows the order of the checks.
 */
package quirk;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;

import app.bridge.TaggedDelegate;

import java.util.ArrayList;

import quirks.DeviceQuirk;

public final class DeviceQuirks {
    public static final TaggedDelegate QUIRKS = new TaggedDelegate(load());

    private DeviceQuirks() {
    }

    private static ArrayList<DeviceQuirk> load() {
        ArrayList<DeviceQuirk> list = new ArrayList<>();
        if (MediaCodecDefaultDataSpaceQuirk.load()) {
            list.add(new MediaCodecDefaultDataSpaceQuirk());
        }
        if (StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.load()) {
            list.add(new StopCodecAfterSurfaceRemovalCrashMediaServerQuirk());
        }
        return list;
    }
}
