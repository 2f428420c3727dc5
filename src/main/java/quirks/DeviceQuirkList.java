/*
 * Collects the image capture quirks whose static load checks pass into the shared quirks field.
 * This happens once, at class initialization. An empty list means no check passed.
 */
package quirks;

import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;

import app.bridge.TaggedDelegate;

import java.util.ArrayList;

public final class DeviceQuirkList {
    public static final TaggedDelegate quirks = new TaggedDelegate(load());

    private DeviceQuirkList() {
    }

    private static ArrayList<DeviceQuirk> load() {
        ArrayList<DeviceQuirk> list = new ArrayList<>();
        if (ImageCaptureRotationOptionQuirk.load()) {
            list.add(new ImageCaptureRotationOptionQuirk());
        }
        if (IncorrectJpegMetadataQuirk.load()) {
            list.add(new IncorrectJpegMetadataQuirk());
        }
        return list;
    }
}
