/*
 * Forwards session errors to a listener until the handle is closed. The closed check is made under
 * the lock, but the listener is called outside it, so the lock is not held during the callback.
 */
package config;

public final class ErrorListenerHandle {
    private final core.SessionErrorCallback listener;
    private boolean closed;

    public ErrorListenerHandle(core.SessionErrorCallback listener) {
        this.listener = listener;
    }

    public synchronized void close() {
        closed = true;
    }

    public void onError(SessionConfig sessionConfig, int error) {
        synchronized (this) {
            if (closed) {
                return;
            }
        }
        listener.onError(sessionConfig, error);
    }
}
