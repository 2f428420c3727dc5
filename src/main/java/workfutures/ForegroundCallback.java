/*
 * ValueFuture subclass that adds no members.
 */
package workfutures;

import completer.ValueFuture;

public final class ForegroundCallback extends ValueFuture {
}
