/*
 * Single-method interface that produces an object on each call to create.
 */
package providers;

public interface ObjectFactory {
    Object create();
}
