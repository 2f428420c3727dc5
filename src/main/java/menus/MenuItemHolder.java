/*
 * Mutable holder for one MenuViewHolder reference, initially null.
 */
package menus;

import menucallbacks.MenuViewHolder;

public final class MenuItemHolder {
    public MenuViewHolder menuView;
}
