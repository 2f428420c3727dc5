package tasks;

// A registered listener: a continuation and its destination task, or a lock and a TaskQueue.
public final class TaskHolder {
    public final Object continuation;
    public final Object destination;

    public TaskHolder(Object continuation, Object destination) {
        this.continuation = continuation;
        this.destination = destination;
    }
}
