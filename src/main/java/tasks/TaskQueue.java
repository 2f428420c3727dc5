package tasks;

// Hears a finished task (OnCompleteListener); the engine's task-queue tokens implement it too.
public interface TaskQueue {

    void onComplete(TaskResult task);
}
