/*
 * Receives a completer to settle later and returns a label object, such as an operation name.
 */
package adapter;

public interface Resolver {
    Object attachCompleter(Completer completer) throws Exception;
}
