// Stand-in for Play Billing's BillingClientImpl: answers from its own lists (unpaid, no purchases
// unless a test adds one), with the real client's timeout and failure paths.
package billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.bridge.DispatchAdapter;

import com.android.billingclient.api.PurchaseHistoryRecord;

import futures.CallbackTask;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl {
    public static final class BroadcastManager {
        public Object listener;
    }

    public final BroadcastManager broadcastManager = new BroadcastManager();
    public final ArrayList<PurchaseHistoryRecord> purchases = new ArrayList<>();
    public final ArrayList<PurchaseHistoryRecord> purchaseHistory = new ArrayList<>();
    public long timeoutMillis = 30000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private boolean connected;
    private Runnable disconnectedListener;

    public BillingClientImpl(Object purchasesListener) {
        broadcastManager.listener = purchasesListener;
    }

    public boolean isReady() {
        return connected;
    }

    /**
     * Unlike the real client, which binds to the Play Store service and reports how that went,
     * this stub marks itself connected at once and always posts OK.
     */
    public void startConnection(DispatchAdapter listener, Runnable onDisconnected) {
        connected = true;
        disconnectedListener = onDisconnected;
        mainHandler.post(() -> listener.sendResult(BillingResults.OK));
    }

    public void endConnection() {
        connected = false;
    }

    public void onServiceDisconnected() {
        connected = false;
        disconnectedListener.run();
    }

    public void consumeAsync(String purchaseToken, DispatchAdapter listener) {
        runAsync(() -> listener.sendResult(purchases.removeIf(p -> p.getPurchaseToken().equals(purchaseToken))
                ? BillingResults.OK : BillingResults.ITEM_NOT_OWNED), null);
    }

    /**
     * The product list is ignored and the answer is always OK with no details, where Play returns
     * details for the products it knows.
     */
    public void queryProductDetailsAsync(List products, BiConsumer<BillingResult, List> listener) {
        runAsync(() -> listener.accept(BillingResults.OK, new ArrayList<>()), null);
    }

    /**
     * Every feature is reported unsupported, whatever is asked, unlike the real client, which
     * answers for each feature.
     */
    public BillingResult isFeatureSupported(long feature) {
        return BillingResults.FEATURE_NOT_SUPPORTED;
    }

    public void isAlternativeBillingOnlyAvailableAsync(DispatchAdapter listener) {
        runAsync(() -> listener.sendResult(BillingResults.BILLING_UNAVAILABLE), null);
    }

    public void showAlternativeBillingOnlyInformationDialog(DispatchAdapter listener) {
        runAsync(() -> listener.sendResult(BillingResults.BILLING_UNAVAILABLE), null);
    }

    public void createAlternativeBillingOnlyReportingDetailsAsync(DispatchAdapter listener) {
        runAsync(() -> listener.sendResultWithEmptyDetails(BillingResults.BILLING_UNAVAILABLE), null);
    }

    public void queryPurchasesAsync(DispatchAdapter listener) {
        runAsync(() -> listener.sendPurchases(BillingResults.OK, new ArrayList<>(purchases)),
                new CallbackTask(this, 5, listener));
    }

    public void queryPurchaseHistoryAsync(DispatchAdapter listener) {
        runAsync(() -> listener.sendPurchaseHistory(BillingResults.OK, new ArrayList<>(purchaseHistory)),
                new CallbackTask(this, 7, listener));
    }

    public void acknowledgePurchase(String purchaseToken, DispatchAdapter listener) {
        runAsync(() -> {
            for (PurchaseHistoryRecord purchase : purchases) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    listener.sendResult(BillingResults.OK);
                    return;
                }
            }
            logFailure(BillingResults.ITEM_NOT_OWNED.a, 3, BillingResults.ITEM_NOT_OWNED);
            listener.sendResult(BillingResults.ITEM_NOT_OWNED);
        }, new CallbackTask(this, 9, listener));
    }

    // The billing config comes from the Play Store account, which this stand-in has none of.
    public void getBillingConfigAsync(DispatchAdapter listener) {
        runAsync(() -> deliverFailure(listener, BillingResults.ITEM_UNAVAILABLE, 2, null),
                new CallbackTask(this, 10, listener));
    }

    public BillingResult launchBillingFlow(String productId) {
        BillingResult result = BillingResults.ITEM_UNAVAILABLE;
        Log.w("BillingClient", "No product details for " + productId);
        mainHandler.post(new CallbackTask(this, 8, result));
        return result;
    }

    public void deliverFailure(DispatchAdapter listener, BillingResult result, int reason, Exception extra) {
        logFailure(reason, 13, result);
        listener.sendResultWithEmptyText(result);
    }

    public void logFailure(int reason, int apiType, BillingResult result) {
        Log.w("BillingClient", "Billing call " + apiType + " failed (reason " + reason + "): " + result);
    }

    /**
     * No call here checks isReady, so none answers SERVICE_DISCONNECTED before connecting, as the
     * real client does.
     */
    private void runAsync(Runnable call, Runnable onTimeout) {
        Future<?> future = executor.submit(() -> mainHandler.post(call));
        mainHandler.postDelayed(new CallbackTask(future, 6, onTimeout), timeoutMillis);
    }
}
