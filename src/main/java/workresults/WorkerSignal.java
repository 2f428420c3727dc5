package workresults;

// ListenableWorker.Result.retry(): the work is to be run again later.
public final class WorkerSignal {
}
