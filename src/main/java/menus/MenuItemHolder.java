package menus;

import menucallbacks.MenuViewHolder;

// AppCompat's MenuBuilder, as far as the overflow task reads it: the menu view it is shown in.
public final class MenuItemHolder {
    public MenuViewHolder menuView;
}
