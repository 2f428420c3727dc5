/*
 * Runs CallbackTask cases on a BillingClientImpl and on FutureTasks to check what callers get when
 * billing calls time out or fail. Timed-out calls send default results with code -3 to a
 * DispatchAdapter. An unfinished future is cancelled, and a log line is written when no purchase
 * listener exists.
 */
package futures;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import app.bridge.DispatchAdapter;
import billing.*;
import bridge.*;
import java.util.*;
import java.util.concurrent.FutureTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTimeoutJobsTest {
    List<Object> got = new ArrayList<>();
    DispatchAdapter listener = new DispatchAdapter((results.ResultSink) got::add, 0);

    @Test
    public void timedOutCallsAnswerDefaultResult() {
        var client = new BillingClientImpl(null);
        // Each case pushes one result through the listener, in order: purchases, history, a plain
        // BillingResult and a config result with empty text.
        for (int taskId : new int[] {5, 7, 9, 10}) { new CallbackTask(client, taskId, listener).run(); }
        var purchases = (PurchasesResult) got.get(0);
        var history = (AcknowledgeResult) got.get(1);
        var config = (ConnectionResult) got.get(3);
        assertEquals(asList(-3L, 0, 0, -3L, -3L, ""), asList(purchases.billingResult.responseCode, purchases.purchases.size(),
                history.purchases.size(), ((bridge.BillingResult) got.get(2)).responseCode, config.billingResult.responseCode, config.text));
    }

    @Test
    public void longCallIsCancelledAndTimeoutRuns() {
        FutureTask<Object> pending = new FutureTask<>(() -> null), done = new FutureTask<>(() -> null);
        done.run();
        // Case 6 cancels a future that has not completed and runs the timeout action. A future
        // that has already finished is left alone and its action never runs.
        new CallbackTask(pending, 6, (Runnable) () -> got.add("timeout")).run();
        new CallbackTask(done, 6, (Runnable) () -> got.add("late")).run();
        assertTrue(pending.isCancelled());
        assertEquals(asList("timeout"), got);
    }

    // With a listener, case 8 is the purchase-flow failure of InAppPurchaseJobsTest.
    @Test
    public void purchaseFlowFailureWithoutListenerIsLogged() {
        new CallbackTask(new BillingClientImpl(null), 8, BillingResults.ITEM_UNAVAILABLE).run();
        assertEquals("No valid listener is set in BroadcastManager", ShadowLog.getLogsForTag("BillingClient").get(0).msg);
    }
}
