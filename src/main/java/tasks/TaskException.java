/*
 * Unchecked wrapper that getResult throws to carry a task's failure cause.
 */
package tasks;

public class TaskException extends RuntimeException {
    public TaskException(Throwable cause) {
        super(cause);
    }
}
