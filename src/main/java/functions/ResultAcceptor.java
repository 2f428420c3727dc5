/*
 * Callback that receives one untyped result value and returns nothing.
 */
package functions;

public interface ResultAcceptor {
    void accept(Object value);
}
