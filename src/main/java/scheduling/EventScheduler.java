/*
 * Schedules transport events by wrapping each event, its context and its callback in a
 * DispatchTask and handing that task to an executor. The scheduler passes itself into every task,
 * so the task can reach the backend registry, guard and work scheduler through its public fields.
 * schedule returns as soon as the task is handed over and gives nothing back to the caller.
 */
package scheduling;

import app.webview.dispatch.DispatchTask;
import app.webview.dispatch.ScheduleCallback;

import backend.TransportBackend;

import guard.SynchronizationGuard;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import runtime.TransportContext;
import runtime.TransportEvent;

public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("DefaultScheduler");

    public final Map<String, TransportBackend> backendRegistry;

    public final SynchronizationGuard guard;

    public final WorkScheduler workScheduler;

    private final Executor executor;

    public EventScheduler(Executor executor, Map<String, TransportBackend> backendRegistry, SynchronizationGuard guard, WorkScheduler workScheduler) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.guard = guard;
        this.workScheduler = workScheduler;
    }

    /**
     * Nothing runs on the calling thread unless the executor runs tasks inline, as DirectExecutor
     * does.
     */
    public void schedule(TransportContext context, TransportEvent event, ScheduleCallback callback) {
        executor.execute(new DispatchTask(this, context, callback, event));
    }
}
