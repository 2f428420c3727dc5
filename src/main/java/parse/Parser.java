/*
 * Final class with no members, so it cannot be subclassed and adds no behavior.
 */
package parse;

public final class Parser {
}
