/*
 * Mutable holder for one Android View reference, initially null.
 */
package menucallbacks;

import android.view.View;

public final class MenuViewHolder {
    public View view;
}
