/*
 * Callback that exposes children by index and the start and end edges of the parent and its
 * children.
 */
package recycler;

import android.view.View;

public interface BoundsCallback {
    View childAt(int index);

    int parentStart();

    int parentEnd();

    int childStart(View view);

    int childEnd(View view);
}
