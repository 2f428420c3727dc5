/*
 * Thin adapter over a ViewGroup. It forwards the child count, child lookup by index, left and
 * right padding, and width directly to the ViewGroup, with no caching.
 */
package recycler;

import android.view.View;
import android.view.ViewGroup;

public class ListLayoutManager {
    private final ViewGroup parent;

    public ListLayoutManager(ViewGroup parent) {
        this.parent = parent;
    }

    public int getChildCount() {
        return parent.getChildCount();
    }

    public View childAt(int index) {
        return parent.getChildAt(index);
    }

    public int leftPadding() {
        return parent.getPaddingLeft();
    }

    public int rightPadding() {
        return parent.getPaddingRight();
    }

    public int getWidth() {
        return parent.getWidth();
    }
}
