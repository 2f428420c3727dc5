/*
 * Immutable pair of an observer object and an executor kept alongside it, both fixed at
 * construction.
 */
package session;

import java.util.concurrent.Executor;

public final class ObserverEntry {
    public final Object observer;
    public final Executor executor;

    public ObserverEntry(Object observer, Executor executor) {
        this.observer = observer;
        this.executor = executor;
    }
}
