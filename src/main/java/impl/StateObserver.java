/*
 * Callback invoked with each new untyped value that an observed source produces.
 */
package impl;

public interface StateObserver {
    void onNewData(Object value);
}
