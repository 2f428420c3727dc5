package tasks;

// An on-success listener; clearing holder under lock drops the result.
public final class TaskHolderOwner {
    public final Object lock = new Object();
    public TaskHolder holder;

    public TaskHolderOwner(TaskHolder holder) {
        this.holder = holder;
    }
}
