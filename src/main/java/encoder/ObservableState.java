/*
 * Holds a state value and a map from each observer to its executor, with changes run on one shared
 * executor. setState stores the new value there and then posts it to each observer on that
 * observer's own executor.
 */
package encoder;

import app.webview.dispatch.DispatchTask;

import impl.StateObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import state.ObservedState;

import video.IndexedRunnable;

public final class ObservableState {
    public final Map observers = new HashMap();
    public final Executor executor;
    public ObservedState currentState;

    public ObservableState(Executor executor, ObservedState initial) {
        this.executor = executor;
        this.currentState = initial;
    }

    public void addObserver(Executor observerExecutor, StateObserver observer) {
        // Registration runs as a task on the same executor that setState uses.
        executor.execute(new DispatchTask(this, observer, observerExecutor, 15));
    }

    public void setState(ObservedState state) {
        executor.execute(() -> {
            // The value is stored first, then every registered observer gets one task carrying
            // this state.
            currentState = state;
            for (Object o : observers.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                ((Executor) entry.getValue()).execute(new IndexedRunnable((StateObserver) entry.getKey(), 16, state));
            }
        });
    }
}
