/*
 * Subtype of CompletionCallback that adds no methods of its own.
 */
package futures;

public interface ResultCallback extends CompletionCallback {
}
