/*
 * Recursively decides whether a drawable tree can be mutated. A container requires every non-null
 * child to pass, a wrapper or scale drawable defers to its inner drawable, and any other drawable
 * passes when it is non-null.
 */
package widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.ScaleDrawable;

public final class DrawableChecks {
    private DrawableChecks() {
    }

    public static boolean canMutate(Drawable drawable) {
        if (drawable instanceof DrawableContainer) {
            Drawable.ConstantState state = drawable.getConstantState();
            // A container whose constant state is not a container state skips the child loop and
            // falls through to the non-null test.
            if (state instanceof DrawableContainer.DrawableContainerState) {
                for (Drawable child : ((DrawableContainer.DrawableContainerState) state).getChildren()) {
                    if (child != null && !canMutate(child)) {
                        return false;
                    }
                }
            }
        } else if (drawable instanceof DrawableWrapper) {
            return canMutate(((DrawableWrapper) drawable).getDrawable());
        } else if (drawable instanceof ScaleDrawable) {
            return canMutate(((ScaleDrawable) drawable).getDrawable());
        }
        // Null input returns false, including the inner drawable of a wrapper that holds none.
        return drawable != null;
    }
}
