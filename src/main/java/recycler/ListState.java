/*
 * Immutable holder of the item count given at construction.
 */
package recycler;

public final class ListState {
    private final int itemCount;

    public ListState(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }
}
