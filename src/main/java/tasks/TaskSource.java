/*
 * Holder that creates one TaskResult with each instance.
 */
package tasks;

public final class TaskSource {
    public final TaskResult task = new TaskResult();
}
