/*
 * Lets a Callable be started as a ResolvableFuture. call runs the wrapped work directly. start
 * wraps this task in a DispatchAdapter and has FutureAdapter build the future that adapter
 * resolves.
 */
package fetching;

import java.util.concurrent.Callable;

import app.bridge.DispatchAdapter;
import concurrent.ResolvableFuture;
import futures.FutureAdapter;

public class FetchTask implements Callable {
    public final Callable work;

    public FetchTask(Callable work) {
        this.work = work;
    }

    @Override
    public Object call() throws Exception {
        return work.call();
    }

    public ResolvableFuture start() {
        return FutureAdapter.getFuture(new DispatchAdapter(this, 21));
    }
}
