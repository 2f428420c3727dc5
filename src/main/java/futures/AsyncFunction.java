/*
 * Function that maps one input to a future and may throw any exception.
 */
package futures;

import async.ListenableFuture;

public interface AsyncFunction {
    ListenableFuture apply(Object input) throws Exception;
}
