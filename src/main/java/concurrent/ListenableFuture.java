/*
 * Extends async.ListenableFuture under this package and adds no members.
 */
package concurrent;

public interface ListenableFuture extends async.ListenableFuture {
}
