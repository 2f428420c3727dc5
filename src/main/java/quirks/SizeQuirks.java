/*
 * Device quirk holding a size-by-area comparator and a 320x240 minimum size.
 */
package quirks;

import android.os.Build;
import android.util.Size;

import java.util.Comparator;

public class SizeQuirks implements DeviceQuirk {
    /**
     * The area is computed as a long, so large sizes cannot overflow int.
     */
    public static final Comparator<Size> AREA_COMPARATOR = Comparator.comparingLong(size -> (long) size.getWidth() * size.getHeight());
    public static final Size MIN_SIZE = new Size(320, 240);
    public final Object quirk = "Huawei".equalsIgnoreCase(Build.BRAND) && "mha-l29".equalsIgnoreCase(Build.MODEL) ? this : null;
}
