/*
 * Checks further CallbackTask cases and the continuation and listener chaining of TaskResult.
 * Everything runs on a direct executor, so results are ready as soon as each call returns.
 */
package futures;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import app.processing.MultiRoleHandler;
import functions.ResultAcceptor;
import observables.ListenerSource;
import observers.ListenerEntry;
import references.*;
import results.*;
import results.ResultCallback;
import tasks.*;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackTaskJobsTest {
    Executor direct = Runnable::run;
    ArrayList<Object> got = new ArrayList<>();

    @Test
    public void listenersGetSourceValue() {
        var source = new ListenerSource();
        source.value = 5;
        var entries = new ArrayList<ListenerEntry>();
        // The first listener adds a second one while being notified. Case 1 still delivers 5 to
        // the new one and stores it as that listener's cachedValue, so the list grows during
        // dispatch.
        entries.add(new ListenerEntry(v -> { got.add(v); entries.add(new ListenerEntry(got::add)); }));
        new CallbackTask(entries, 1, source).run();
        assertEquals(asList(5, 5), got);
        assertEquals(5, entries.get(1).cachedValue);
    }

    @Test
    public void consumerSupplierAndAcceptor() {
        var holder = new ReferenceHolder();
        // Case 11 passes a success callback and a MultiRoleHandler failure callback; success
        // stores "form" in the holder's reference.
        new CallbackTask(holder, 11, (ReferenceConsumer) (ok, failed) -> {
            assertTrue(failed instanceof MultiRoleHandler);
            ok.onSuccess("form");
        }).run();
        assertEquals("form", holder.reference.get());
        PendingResult r = new PendingResult() { };
        new CallbackTask((ResultCallback) got::add, 12, (SupplierSource) () -> r).run();
        new CallbackTask((ResultAcceptor) got::add, 26, "v").run();
        assertEquals(asList(r, "v"), got);
    }

    @Test
    public void continuationResultCancelAndCause() {
        var io = new IOException();
        TaskResult two = new TaskResult(), cancelled = new TaskResult(), failing = new TaskResult();
        // Continuations are added before their sources complete and run inline when they do. The
        // value 2 becomes 3 and cancellation propagates. A TaskException wrapping an IOException
        // surfaces with the IOException as its cause, while one wrapping an Error is itself the
        // cause.
        TaskResult three = two.continueWith(direct, t -> (Integer) t.getResult() + 1);
        TaskResult none = cancelled.continueWith(direct, t -> 0);
        TaskResult ioOut = failing.continueWith(direct, t -> { throw new TaskException(io); });
        TaskResult kept = failing.continueWith(direct, t -> { throw new TaskException(new Error()); });
        two.setResult(2);
        cancelled.setCancelled();
        failing.setResult(0);
        assertEquals(3, three.getResult());
        assertTrue(none.cancelled);
        try { ioOut.getResult(); fail(); } catch (TaskException e) { assertSame(io, e.getCause()); }
        try { kept.getResult(); fail(); } catch (TaskException e) { assertTrue(e.getCause() instanceof TaskException); }
    }

    @Test
    public void completeListenerUnderLockAndForwarding() {
        TaskResult task = new TaskResult(), dest = new TaskResult();
        var lock = new Object();
        task.addOnCompleteListener(direct, got::add).forwardResultTo(direct, dest);
        task.setResult("r");
        // Case 14 hands the finished task to the queue while holding the holder's lock, which the
        // lambda observes as true.
        new CallbackTask(task, 14, new TaskHolder(lock, (TaskQueue) t -> got.add(Thread.holdsLock(lock)))).run();
        assertEquals(asList(task, true), got);
        assertEquals("r", dest.getResult());
        // Case 15 with an owner holding null only has to finish without throwing.
        new CallbackTask(task, 15, new TaskHolderOwner(null)).run();
    }
}
