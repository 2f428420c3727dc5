/*
 * Subtype of ListenableFuture that adds no methods of its own.
 */
package async;

public interface ObservableFuture extends ListenableFuture {
}
