/*
 * Contract for a unit of work that returns an object when executed.
 */
package sync;

public interface GuardedBlock {
    Object execute();
}
