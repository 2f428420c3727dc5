/*
 * Tracks one overflow menu anchored to a view and opens it by posting a task to that view,
 * refusing while a presenter is showing or an earlier request is pending.
 */
package actionmenu;

import android.view.View;

import futures.CallbackTask;

import menus.MenuItemHolder;

public final class ActionMenuHolder {
    public MenuItemHolder menuItem;
    public View anchorView;
    public MenuPresenterState openState;
    public Object pendingState;

    public ActionMenuHolder(MenuItemHolder menuItem, View anchorView) {
        this.menuItem = menuItem;
        this.anchorView = anchorView;
    }

    public boolean showOverflowMenu(MenuPresenterState state) {
        if (openState != null && openState.isShowing() || pendingState != null || anchorView == null) {
            return false;
        }
        CallbackTask task = new CallbackTask(state, 22, this);
        // Recording the task before posting it marks a request as pending, so a second call made
        // before the task runs returns false.
        pendingState = task;
        anchorView.post(task);
        return true;
    }
}
