/*
 * Robolectric tests for billing reply paths through DispatchAdapter and TaggedDelegate. Purchase
 * senders must reject null fields before anything is forwarded. A kind 2 reply reports the
 * unreachable channel as a FlutterError. The proxy billing activity forwards response codes to its
 * receiver and finishes.
 */
package app.bridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import billing.BillingResults;
import com.android.billingclient.api.*;
import errors.FlutterError;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import results.Outcome;

@RunWith(RobolectricTestRunner.class)
public class BillingReplyJobsTest {
    /**
     * Collects every value delivered to the sinks and callbacks under test, so each test can
     * assert both what arrived and that nothing did.
     */
    List<Object> got = new ArrayList<>();

    @Test
    public void nullFieldsAreRefusedAndNothingIsSent() throws Exception {
        var adapter = new DispatchAdapter((results.ResultSink) got::add, 0);
        // Each anonymous subclass makes one getter return null, so each record isolates one
        // missing field.
        var noJson = new PurchaseHistoryRecord("{}", "s") { public String getOriginalJson() { return null; } };
        var noToken = new PurchaseHistoryRecord("{}", "s") { public String getPurchaseToken() { return null; } };
        var refused = new ArrayList<String>();
        // The four inputs cover null originalJson, null purchaseToken, a null signature given to
        // the constructor, and a null list sent through sendPurchases.
        for (PurchaseHistoryRecord r : asList(noJson, noToken, new PurchaseHistoryRecord("{}", null), null)) {
            // The refused field name is the text between the first pair of double quotes in the
            // exception message.
            refused.add(assertThrows(IllegalStateException.class, () -> {
                if (r == null) adapter.sendPurchases(BillingResults.OK, null);
                else adapter.sendPurchaseHistory(BillingResults.OK, new ArrayList<>(asList(r)));
            }).getMessage().split("\"")[1]);
        }
        assertEquals(asList("originalJson", "purchaseToken", "signature", "purchases"), refused);
        // Refusal happens before sending, so the sink received nothing.
        assertTrue(got.isEmpty());
    }

    // Replies 0 and 1 are in InAppPurchaseJobsTest; 2 has no sender in the plugin (no user-choice flow).
    @Test
    public void alternativeBillingChoiceWithoutReply() {
        // A null reply on kind 2 delivers a FlutterError to the callback rather than throwing.
        new DispatchAdapter((callbacks.CompletionCallback) got::add, 2).reply(null);
        assertEquals("Unable to establish connection on channel: 'dev.flutter.pigeon.in_app_purchase_android."
                + "InAppPurchaseCallbackApi.userSelectedalternativeBilling'.", ((FlutterError) got.get(0)).getMessage());
    }

    @Test
    public void proxyActivityResultReachesReceiverAndFinishes() {
        ProxyBillingActivityV2 activity = Robolectric.buildActivity(ProxyBillingActivityV2.class).setup().get();
        // Replaces the activity's receiver so each forwarded response code lands in got.
        activity.v0 = new ResultReceiver(null) {
            protected void onReceiveResult(int code, Bundle data) { got.add(code); }
        };
        // RESULT_OK with response code 0 forwards 0, finishes the activity and logs nothing under
        // the activity's tag.
        new TaggedDelegate(activity, 0).onOutcome(new Outcome(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("ProxyBillingActivityV2").isEmpty());
        // RESULT_CANCELED with no intent forwards response code 6, and the log line reports both
        // result code 0 and response code 6.
        new TaggedDelegate(activity, 0).onOutcome(new Outcome(Activity.RESULT_CANCELED, null));
        assertEquals(asList(0, 6), got);
        assertEquals("External offer dialog finished with resultCode: 0 and billing's responseCode: 6",
                ShadowLog.getLogsForTag("ProxyBillingActivityV2").get(0).msg);
    }
}
