/*
 * List layout params with an extra mutable Rect for decoration insets, initially empty.
 */
package recycler;

import android.graphics.Rect;

public class ItemLayoutParams extends ListLayoutParams {
    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
