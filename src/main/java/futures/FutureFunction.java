/*
 * Synchronous single-method transform from one untyped input to one output.
 */
package futures;

public interface FutureFunction {
    Object transform(Object input);
}
