/*
 * Exercises the future helpers statically imported from Futures: callback delivery, list
 * combination, blocking reads, wrapping, propagation and chaining. Most cases use the direct
 * executor so that listeners run inside the call that completes a future. Each test then reads the
 * result through get or through the shared seen list. Each test method gets a fresh instance, so
 * seen starts empty every time.
 */
package futures;

import static futures.Futures.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import app.bridge.*;
import completer.*;
import deferred.Deferred;
import functions.Mapper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FuturesJobsTest {
    /**
     * Runs each task on the calling thread, so a chained result is ready as soon as its input is
     * set.
     */
    Executor direct = Runnable::run;
    IOException x = new IOException("x");
    ArrayList<Object> seen = new ArrayList<>();
    /**
     * Records values and throwables in one list, so the order of delivery can be asserted by
     * index.
     */
    CompletionCallback cb = new CompletionCallback() {
        public void onSuccess(Object v) { seen.add(v); }
        public void onFailure(Throwable t) { seen.add(t); }
        // Appears in the task's string that the first assertion checks.
        public String toString() { return "cb"; }
    };

    @Test
    public void addCallbackDeliversValueOrCause() {
        // The tasks are only collected here and run together afterwards, so seen follows the order
        // of registration.
        var queued = new ArrayList<Runnable>();
        addCallback(immediateValue("v"), cb, queued::add);
        addCallback(new ImmediateFuture(x, 1), cb, queued::add);
        // A null cause still arrives at onFailure, as an ExecutionException in seen at index 2.
        addCallback(new ImmediateFuture(null, 1), cb, queued::add);
        // The task's string joins its class name with the callback's string.
        assertEquals("CallbackTask,cb", queued.get(0).toString());
        // A task over a future that is not done delivers IllegalStateException at index 3 rather
        // than blocking.
        queued.add(new CallbackTask(new ValueFuture(), 0, cb));
        queued.forEach(Runnable::run);
        assertEquals(asList("v", x), seen.subList(0, 2));
        assertTrue(seen.get(2) instanceof ExecutionException && seen.get(3) instanceof IllegalStateException);
    }

    @Test
    public void allAsListKeepsInputOrder() throws Exception {
        ValueFuture a = new ValueFuture(), b = new ValueFuture();
        CombinedFuture all = allAsList(asList(a, b));
        // b finishes first, yet the combined future stays pending until every input is done.
        b.set("b");
        assertFalse(all.isDone());
        a.set("a");
        // Results follow the order of the input list, not the order of completion.
        assertEquals(asList("a", "b"), all.get());
    }

    @Test
    public void allAsListFailsEmptiesCancelsAndTimesOut() throws Exception {
        ValueFuture a = new ValueFuture(), b = new ValueFuture(), c = new ValueFuture();
        CombinedFuture all = allAsList(asList(a, new ValueFuture()));
        // One failure fails the whole result with the same cause, even while the other input is
        // still pending.
        a.setException(x);
        try { all.get(); fail(); } catch (Exception e) { assertSame(x, e.getCause()); }
        // An empty input list gives a result that is already done and holds an empty list.
        assertEquals(new ArrayList(), allAsList(new ArrayList()).get());
        CombinedFuture pending = allAsList(asList(b, c));
        try { pending.get(10, TimeUnit.MILLISECONDS); fail(); } catch (TimeoutException e) { }
        // Cancelling the combined future cancels each input, as the next line shows.
        pending.cancel(true);
        assertTrue(b.isCancelled() && c.isCancelled() && pending.isCancelled());
        var in = new ArrayList(asList(immediateValue("a"), new ImmediateFuture(x, 1)));
        // The partial variant puts null where an input failed, instead of failing.
        assertEquals(asList("a", null), allAsListPartial(in).get());
    }

    @Test
    public void doneValueAndUninterruptibleGet() throws Exception {
        var f = new ValueFuture();
        // A pending future makes getDoneValue throw rather than wait.
        try { getDoneValue(f); fail(); } catch (IllegalStateException e) { }
        new Thread(() -> { sleep(); f.set(7); }).start();
        // The interrupt flag is set before the wait, so getUninterruptibly has to keep waiting for
        // the value through it.
        Thread.currentThread().interrupt();
        assertEquals(7, getUninterruptibly(f));
        // interrupted both checks the flag and clears it, so later tests on this thread do not
        // inherit the interrupt.
        assertTrue(Thread.interrupted());
        assertEquals(7, getDoneValue(f));
        assertSame(ImmediateFuture.NULL, immediateValue(null));
    }

    static void sleep() {
        // An interrupt is swallowed, which only shortens the helper thread's delay.
        try { Thread.sleep(100); } catch (InterruptedException e) { }
    }

    @Test
    public void wrapIfPendingShieldsSource() throws Exception {
        ImmediateFuture done = immediateValue(1);
        // A future that is already done comes back unchanged.
        assertSame(done, wrapIfPending(done));
        ValueFuture f = new ValueFuture(), g = new ValueFuture();
        wrapIfPending(f).cancel(true);
        // Cancelling the wrapper leaves the source pending.
        assertFalse(f.isDone());
        async.ListenableFuture w = wrapIfPending(g);
        g.set(3);
        assertEquals(3, w.get());
    }

    @Test
    public void propagationForwardsValueAndCancel() throws Exception {
        ValueFuture f = new ValueFuture(), g = new ValueFuture();
        // The lambda gets the settable s, links f to it and returns "t" as its tag; f's value then
        // completes out.
        SettableFuture out = Deferred.getFuture(s -> { addCallbackWithPropagation(f, s); return "t"; });
        f.set(1);
        assertEquals(1, out.get());
        Deferred.getFuture(s -> { addCallbackWithPropagation(g, s); return "t"; }).cancel(true);
        // Propagation also runs the other way: cancelling the returned future cancels g.
        assertTrue(g.isCancelled());
    }

    @Test
    public void chainUsesFunctionFuture() throws Exception {
        var f = new ValueFuture();
        // The Mapper adds 1 to the value, so setting 1 gives 2.
        ChainingCallback plus1 = chainCallback(f, new TaggedDelegate((Mapper) v -> (Integer) v + 1, 0), direct);
        var same = new DispatchAdapter((FutureFunction) Futures::immediateValue, 0);
        f.set(1);
        assertEquals(2, plus1.get());
        // A function that returns a future has that future's value unwrapped into the chain.
        assertEquals(5, chainCallback(immediateValue(5), same, direct).get());
        // A failed input skips the function and passes on the original cause.
        try { chainCallback(new ImmediateFuture(x, 1), same, direct).get(); fail(); }
        catch (ExecutionException e) { assertSame(x, e.getCause()); }
        // This function returns the plain Integer 1 rather than a future, so the chain fails with
        // ClassCastException.
        try { chainCallback(f, new DispatchAdapter((FutureFunction) v -> v, 0), direct).get(); fail(); }
        catch (ExecutionException e) { assertTrue(e.getCause() instanceof ClassCastException); }
    }
}
