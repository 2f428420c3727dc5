/*
 * Calls the in-app purchase host API through the engine as a Dart caller would, and answers
 * callback-API messages with canned replies. This checks what the plugin sends back and what it
 * logs. call waits for the reply and takes its first element; code extracts a BillingResult
 * response code. dart installs a recording handler for one callback method, and logged fetches the
 * FlutterError attached to a plugin log entry. The activity's billing client exposes purchases and
 * history lists that tests fill directly.
 */
package bridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import app.bridge.PurchaseHistoryItem;
import app.main.*;
import com.android.billingclient.api.PurchaseHistoryRecord;
import errors.FlutterError;
import java.nio.ByteBuffer;
import java.util.*;
import messaging.MessageCodec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseJobsTest {
    static final String P = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchase";
    static final MessageCodec C = InAppPurchaseCodec.CODEC;
    MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();

    Object call(String method, Object... args) throws Exception {
        return ((List) StartExample.await(C, StartExample.send(app, C, P + "Api." + method, args))).get(0);
    }

    long code(String method, Object... args) throws Exception { return ((BillingResult) call(method, args)).responseCode; }

    /**
     * The returned list fills as the plugin sends messages; every message receives the same reply.
     */
    List dart(String method, Object reply) {
        List got = new ArrayList();
        app.engine.setHandler(P + "CallbackApi." + method, (msg, sink) -> {
            got.add(C.decodeMessage((ByteBuffer) msg));
            sink.reply(C.encodeMessage(reply));
        }, null);
        return got;
    }

    FlutterError logged(int i) {
        return (FlutterError) ShadowLog.getLogsForTag("InAppPurchasePlugin").get(i).throwable;
    }

    @Test
    public void connectEndAndServiceDisconnected() throws Exception {
        assertEquals(false, call("isReady"));
        assertEquals(0, code("startConnection", 7L, 0));
        assertEquals(true, call("isReady"));
        assertEquals(null, call("endConnection"));
        assertEquals(false, call("isReady"));
        code("startConnection", 7L, 0);
        // A three-item reply is an error envelope, which the plugin logs as a FlutterError with
        // that code, message and details.
        List got = dart("onBillingServiceDisconnected", asList("c", "m", "d"));
        app.inAppPurchase.billingClient.onServiceDisconnected();
        // The disconnect callback receives the handle 7 given to startConnection, and afterwards
        // the client is no longer ready.
        assertEquals(asList(asList(7L), false), asList(got.get(0), call("isReady")));
        FlutterError error = logged(0);
        assertEquals(asList("c", "m", "d"), asList(error.code, error.getMessage(), error.details));
    }

    @Test
    public void purchasesOnlyWhenTheTestSetsOne() throws Exception {
        assertEquals(0, ((PurchasesResult) call("queryPurchasesAsync", 0)).purchases.size());
        var bought = new PurchaseHistoryRecord("{\"purchaseToken\":\"t\",\"productId\":\"p\"}", "s");
        app.inAppPurchase.billingClient.purchases.add(bought);
        app.inAppPurchase.billingClient.purchaseHistory.add(bought);
        var item = (PurchaseHistoryItem) ((PurchasesResult) call("queryPurchasesAsync", 0)).purchases.get(0);
        assertEquals(asList("t", "s", asList("p")), asList(item.purchaseToken, item.signature, item.products));
        item = (PurchaseHistoryItem) ((AcknowledgeResult) call("queryPurchaseHistoryAsync", 0)).purchases.get(0);
        assertEquals("t", item.purchaseToken);
        // Acknowledge and consume return 8 for the unknown token "x" and 0 for the stored token
        // "t". The final query shows the purchase was removed.
        assertEquals(asList(8L, 0L, 8L, 0L), asList(code("acknowledgePurchase", "x"), code("acknowledgePurchase", "t"),
                code("consumeAsync", "x"), code("consumeAsync", "t")));
        assertEquals(0, ((PurchasesResult) call("queryPurchasesAsync", 0)).purchases.size());
    }

    @Test
    public void configProductsFeaturesAndAlternativeBilling() throws Exception {
        var config = (ConnectionResult) call("getBillingConfigAsync");
        var details = (ProductDetailsResult) call("queryProductDetailsAsync", asList(asList("p", 0)));
        var reporting = (ConsumeResult) call("createAlternativeBillingOnlyReportingDetailsAsync");
        assertEquals(asList(4L, "", 0L, 0, false, 3L, 3L, 3L, ""), asList(config.billingResult.responseCode, config.text,
                details.billingResult.responseCode, details.productDetails.size(), call("isFeatureSupported", 5),
                code("isAlternativeBillingOnlyAvailableAsync"), code("showAlternativeBillingOnlyInformationDialog"),
                reporting.billingResult.responseCode, reporting.details));
    }

    @Test
    public void failedPurchaseFlowReachesFlutter() throws Exception {
        // With no handler yet for onPurchasesUpdated, the update after the failed flow cannot be
        // delivered, and the plugin logs a connection error once the looper runs.
        assertEquals(4, code("launchBillingFlow", asList("p")));
        idleMainLooper();
        assertEquals("Unable to establish connection on channel: '" + P + "CallbackApi.onPurchasesUpdated'.",
                logged(0).getMessage());
        List got = dart("onPurchasesUpdated", asList((Object) null));
        code("launchBillingFlow", asList("p"));
        idleMainLooper();
        var update = (PurchasesResult) ((List) got.get(0)).get(0);
        // The second attempt reaches the handler with code 4 and no purchases, and the log still
        // holds only the first entry.
        assertEquals(asList(4L, 0, 1), asList(update.billingResult.responseCode, update.purchases.size(),
                ShadowLog.getLogsForTag("InAppPurchasePlugin").size()));
    }
}
