package tasks;

// A continuation: computes the next result from a finished task.
public interface TaskExecutor {

    Object execute(TaskResult source) throws Exception;
}
