/*
 * Replaceable TaskHolder slot with its own lock object, used when forwarding results.
 */
package tasks;

public final class TaskHolderOwner {
    public final Object lock = new Object();
    public TaskHolder holder;

    public TaskHolderOwner(TaskHolder holder) {
        this.holder = holder;
    }
}
