/*
 * LiveData observer that forwards each change to a StateObserver on a chosen executor; clearing
 * its active flag switches the forwarding off.
 */
package impl;

import androidx.lifecycle.Observer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ObservableValue implements Observer {
    public final AtomicBoolean active = new AtomicBoolean(true);
    private final Executor executor;
    private final StateObserver observer;

    public ObservableValue(Executor executor, StateObserver observer) {
        this.executor = executor;
        this.observer = observer;
    }

    @Override
    public void onChanged(Object value) {
        executor.execute(() -> {
            // The flag is checked when the task runs, not when it is queued, so clearing it also
            // suppresses updates already handed to the executor.
            if (active.get()) {
                observer.onNewData(value);
            }
        });
    }
}
