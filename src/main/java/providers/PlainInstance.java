/*
 * Final class with no members beyond the default constructor.
 */
package providers;

public final class PlainInstance {
}
