/*
 * Derives a landscape preview size from the default display's real size, capped at 1920x1080 by
 * pixel count.
 */
package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.util.Size;
import android.view.Display;

public final class DisplaySizeProvider {
    private static final Size MAX_PREVIEW_SIZE = new Size(1920, 1080);

    public final DisplayManager displayManager;

    public DisplaySizeProvider(Context context) {
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public Size getPreviewSize() {
        Point point = new Point();
        displayManager.getDisplay(Display.DEFAULT_DISPLAY).getRealSize(point);
        int width = Math.max(point.x, point.y);
        int height = Math.min(point.x, point.y);
        // Example: a 2400x1080 display has 2,592,000 pixels, more than 2,073,600, so 1920x1080 is
        // returned. A 1280x720 display is returned as is, and a zero width also falls back.
        if ((long) width * height > (long) MAX_PREVIEW_SIZE.getWidth() * MAX_PREVIEW_SIZE.getHeight() || width == 0) {
            return MAX_PREVIEW_SIZE;
        }
        return new Size(width, height);
    }
}
