/*
 * Composites one ARGB color over another using the source-over rule, weighting each channel by its
 * alpha and dividing by the result alpha.
 */
package color;

import android.graphics.Color;

public final class Colors {
    private Colors() {
    }

    public static int blend(int foreground, int background) {
        int fgAlpha = Color.alpha(foreground);
        int bgAlpha = Color.alpha(background);
        // The result alpha is 255 minus the scaled product of both transparencies; for example, a
        // foreground alpha of 128 over a background alpha of 255 gives 255.
        int a = 0xFF - (((0xFF - bgAlpha) * (0xFF - fgAlpha)) / 0xFF);
        int r = component(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, a);
        int g = component(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, a);
        int b = component(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, a);
        return Color.argb(a, r, g, b);
    }

    private static int component(int fg, int fgAlpha, int bg, int bgAlpha, int a) {
        // When both colors are fully transparent, a is 0, and returning 0 avoids dividing by zero.
        if (a == 0) {
            return 0;
        }
        // With fgAlpha 255 the background term drops out, and the result is
        // (255·fg·255)/(255·255), which equals fg.
        return ((0xFF * fg * fgAlpha) + (bg * bgAlpha * (0xFF - fgAlpha))) / (a * 0xFF);
    }
}
