/*
 * Immutable pair of a continuation slot and a destination, built by TaskResult for each listener
 * it registers.
 */
package tasks;

public final class TaskHolder {
    public final Object continuation;
    public final Object destination;

    public TaskHolder(Object continuation, Object destination) {
        this.continuation = continuation;
        this.destination = destination;
    }
}
