/*
 * Single-method callback that consumes one untyped value and returns nothing.
 */
package functional;

public interface Receiver {
    void accept(Object value);
}
