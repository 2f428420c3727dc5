package menucallbacks;

import android.view.View;

// The menu's view holder; view is the ActionMenuView.
public final class MenuViewHolder {
    public View view;
}
