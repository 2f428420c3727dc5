package tasks;

// TaskCompletionSource: the producer side of task.
public final class TaskSource {
    public final TaskResult task = new TaskResult();
}
