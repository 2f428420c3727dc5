/*
 * Non-final class with no members, so it can be subclassed.
 */
package providers;

public class Dependency {
}
