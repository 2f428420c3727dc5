/*
 * Continuation contract that computes a value from a TaskResult and may throw.
 */
package tasks;

public interface TaskExecutor {
    Object execute(TaskResult source) throws Exception;
}
