/*
 * Measures items along the horizontal axis of a list layout manager, counting decoration insets
 * and margins.
 */
package layout;

import android.view.View;

import recycler.ItemLayoutParams;
import recycler.ListLayoutManager;

public class ListOrientationHelper {
    private final ListLayoutManager manager;

    public ListOrientationHelper(ListLayoutManager manager) {
        this.manager = manager;
    }

    public int getTotalSpace() {
        // The usable width leaves out padding; for example, width 1080 with 16 padding on each
        // side gives 1048.
        return manager.getWidth() - manager.leftPadding() - manager.rightPadding();
    }

    public int getDecoratedEnd(View view) {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        // The end edge lies past the view's right by its decoration inset and right margin; for
        // example, right 500, inset 4 and margin 8 give 512.
        return view.getRight() + params.decorInsets.right + params.rightMargin;
    }

    public int getDecoratedStart(View view) {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return view.getLeft() - params.decorInsets.left - params.leftMargin;
    }
}
