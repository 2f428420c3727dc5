/*
 * Callback that receives a FutureSetter for completing a future; it may throw.
 */
package deferred;

import completer.FutureSetter;

public interface Resolver {
    Object attachCompleter(FutureSetter setter) throws Exception;
}
