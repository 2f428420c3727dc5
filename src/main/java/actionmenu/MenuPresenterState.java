/*
 * Wraps a popup window and its anchor view, reporting whether the popup is visible and dropping it
 * down under the anchor.
 */
package actionmenu;

import android.view.View;
import android.widget.PopupWindow;

public final class MenuPresenterState {
    public PopupWindow popup;
    private final View anchor;

    public MenuPresenterState(PopupWindow popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * With useOffsets false, x and y are ignored and the popup opens at offset 0,0 from the
     * anchor.
     */
    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        popup.showAsDropDown(anchor, useOffsets ? x : 0, useOffsets ? y : 0);
    }
}
