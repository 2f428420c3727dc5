/*
 * A future whose result is written through a paired FutureSetter; construction links the setter
 * back to it. Reads and listeners are delegated to an inner ValueFuture. cancel also completes the
 * setter's cancellation future, so its cancel listeners run. attach runs a resolver once: a
 * non-null return is kept as a tag shown by toString, and a thrown exception fails the future.
 */
package completer;

import async.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SettableFuture implements ListenableFuture {
    public final ValueFuture delegate = new ValueFuture();
    public final FutureSetter setter;

    public SettableFuture(FutureSetter setter) {
        this.setter = setter;
        setter.future = this;
    }

    public void attach(Callable resolver) {
        try {
            Object tag = resolver.call();
            if (tag != null) {
                setter.tag = tag;
            }
        } catch (Exception e) {
            // A resolver that throws fails the future with that exception, and no tag is stored.
            delegate.setException(e);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = delegate.cancel(mayInterruptIfRunning);
        // Only a successful cancel signals the setter, so cancelling an already completed future
        // fires no cancel listeners.
        if (cancelled) {
            setter.cancellation.set(null);
        }
        return cancelled;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return delegate.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public boolean isCancelled() {
        return delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public String toString() {
        return "SafeFuture@" + Integer.toHexString(hashCode()) + "[tag=[" + setter.tag + "], " + delegate + "]";
    }
}
