/*
 * Attaches a FutureCompleter and returns an object; it may throw any Exception.
 */
package concurrent;

public interface FutureResolver {
    Object attachCompleter(FutureCompleter completer) throws Exception;
}
