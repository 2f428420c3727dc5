/*
 * Narrows AsyncFunction so that apply returns an ObservableFuture and throws no checked exception.
 */
package futureops;

import async.ObservableFuture;

import futures.AsyncFunction;

public interface AsyncTransform extends AsyncFunction {
    @Override
    ObservableFuture apply(Object input);
}
