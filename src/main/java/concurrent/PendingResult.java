/*
 * An async.ListenableFuture subtype that adds no members.
 */
package concurrent;

import async.ListenableFuture;

public interface PendingResult extends ListenableFuture {
}
