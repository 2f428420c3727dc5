/*
 * Contract for something that yields an object on demand through obtain.
 */
package supply;

public interface LazySource {
    Object obtain();
}
