/*
 * Interface with no methods, used only as a type.
 */
package guard;

public interface SynchronizationGuard {
}
