/*
 * Listener contract whose onComplete receives a TaskResult.
 */
package tasks;

public interface TaskQueue {
    void onComplete(TaskResult task);
}
