/*
 * Resolves theme attributes into a color or a color state list, and derives a disabled color
 * either from a stateful list or by scaling the color's alpha by the theme's disabledAlpha. The
 * static state arrays are the selectors passed to color lookups.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

public final class ThemeColors {
    /**
     * A negative attribute id matches when that state is absent, here when the view is not
     * enabled.
     */
    public static final int[] DISABLED_STATES = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATES = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATES = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATES = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATES = new int[0];

    private ThemeColors() {
    }

    public static int getThemeColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[] {attr});
        try {
            // An attribute with no value yields color 0; the finally block recycles the array on
            // every path, including exceptions.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getThemeColorStateList(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[] {attr});
        try {
            // An unset attribute returns null instead of a list.
            return a.hasValue(0) ? a.getColorStateList(0) : null;
        } finally {
            a.recycle();
        }
    }

    public static int getDisabledThemeColor(Context context, int attr) {
        ColorStateList csl = getThemeColorStateList(context, attr);
        // A stateful list supplies its own disabled color, falling back to its default color.
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(DISABLED_STATES, csl.getDefaultColor());
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
        int color = getThemeColor(context, attr);
        // Keeps the RGB bits and replaces the alpha byte: alpha 255 with disabledAlpha 0.5 gives
        // round(127.5) = 128.
        return (color & 0x00FFFFFF) | (Math.round(Color.alpha(color) * value.getFloat()) << 24);
    }
}
