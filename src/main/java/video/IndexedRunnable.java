/*
 * Runnable that delivers its captured ObservedState to a StateObserver through onNewData, but only
 * when its kind is 16; for any other kind, run does nothing.
 */
package video;

import impl.StateObserver;

import state.ObservedState;

public final class IndexedRunnable implements Runnable {
    public final StateObserver observer;
    public final int kind;
    public final ObservedState state;

    public IndexedRunnable(StateObserver observer, int kind, ObservedState state) {
        this.observer = observer;
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void run() {
        if (kind == 16) {
            observer.onNewData(state);
        }
    }
}
