/*
 * Orders sizes by pixel area, ascending when kind is 1 and descending for any other kind.
 */
package config;

import android.util.Size;

import java.util.Comparator;

public final class SizeComparator implements Comparator<Size> {
    public final int kind;

    public SizeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Size a, Size b) {
        // Widening to long before multiplying keeps large areas from overflowing int; for
        // 1920x1080 against 1280x720 the difference is 2073600 - 921600 > 0, so the sign is 1.
        int result = Long.signum((long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight());
        return kind == 1 ? result : -result;
    }
}
