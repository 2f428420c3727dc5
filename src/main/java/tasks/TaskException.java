package tasks;

// Thrown by getResult of a failed task, and by continuations, wrapping the real failure.
public class TaskException extends RuntimeException {

    public TaskException(Throwable cause) {
        super(cause);
    }
}
