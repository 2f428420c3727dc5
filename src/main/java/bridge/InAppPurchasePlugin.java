/*
 * Implements the billing bridge by forwarding each InAppPurchaseApi call to one BillingClientImpl,
 * mostly wrapping the caller's MessageReplier in a DispatchAdapter with variant 0. Values returned
 * directly, namely readiness, feature support and the flow launch result, are converted on the
 * calling thread. Purchase updates and service disconnects arrive later and are sent outward
 * through callFlutter over the messenger given at construction.
 */
package bridge;

import android.support.v4.media.session.Translator;
import android.util.Log;

import app.bridge.DispatchAdapter;
import app.bridge.PurchasesReply;
import app.pigeon.MessageReplier;

import billing.BillingClientImpl;

import callbacks.CompletionCallback;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.google.android.gms.internal.ads.nd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import messaging.BinaryMessenger;

import wrappers.PurchasesListener;
import wrappers.ResultWrapper;

// The in_app_purchase plugin's API on the billing client stand-in; billing events go to the Flutter side.
public final class InAppPurchasePlugin implements InAppPurchaseApi, PurchasesListener {
    /**
     * This object is handed to the client, as a PurchasesListener inside a ResultWrapper, when the
     * plugin is constructed.
     */
    public final BillingClientImpl billingClient = new BillingClientImpl(new ResultWrapper(this, 11));
    private final BinaryMessenger messenger;

    public InAppPurchasePlugin(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public Boolean isReady() {
        return billingClient.isReady();
    }

    public void startConnection(long callbackHandle, long billingChoiceMode, MessageReplier result) {
        // When the client invokes the disconnect lambda, callbackHandle is sent as the only
        // argument of onBillingServiceDisconnected, with reply class 0.
        billingClient.startConnection(new DispatchAdapter(result, 0),
                () -> callFlutter("onBillingServiceDisconnected", callbackHandle, 0));
    }

    public void endConnection() {
        billingClient.endConnection();
    }

    public void getBillingConfigAsync(MessageReplier result) {
        billingClient.getBillingConfigAsync(new DispatchAdapter(result, 0));
    }

    public BillingResult launchBillingFlow(Object params) {
        // params arrives as a list. Its first element is read as a String and passed to the
        // client, and the client's result is converted to a bridge BillingResult.
        return Translator.fromBillingResult(billingClient.launchBillingFlow((String) ((List) params).get(0)));
    }

    public void acknowledgePurchase(String purchaseToken, MessageReplier result) {
        billingClient.acknowledgePurchase(purchaseToken, new DispatchAdapter(result, 0));
    }

    public void consumeAsync(String purchaseToken, MessageReplier result) {
        billingClient.consumeAsync(purchaseToken, new DispatchAdapter(result, 0));
    }

    public void queryPurchasesAsync(long productType, MessageReplier result) {
        billingClient.queryPurchasesAsync(new DispatchAdapter(result, 0));
    }

    public void queryPurchaseHistoryAsync(long productType, MessageReplier result) {
        billingClient.queryPurchaseHistoryAsync(new DispatchAdapter(result, 0));
    }

    public void queryProductDetailsAsync(List products, MessageReplier result) {
        // Unlike the other async calls, this one builds its reply itself. The client's result is
        // converted, paired with the details list as given, and sent with replySuccess.
        billingClient.queryProductDetailsAsync(products, (billingResult, details) -> {
            ProductDetailsResult response = new ProductDetailsResult();
            response.billingResult = Translator.fromBillingResult(billingResult);
            response.productDetails = details;
            result.replySuccess(response);
        });
    }

    public Boolean isFeatureSupported(long feature) {
        // Supported means the result's a field equals BillingResponseCode.OK. Any other code
        // yields false.
        return billingClient.isFeatureSupported(feature).a == BillingResponseCode.OK;
    }

    public void isAlternativeBillingOnlyAvailableAsync(MessageReplier result) {
        billingClient.isAlternativeBillingOnlyAvailableAsync(new DispatchAdapter(result, 0));
    }

    public void showAlternativeBillingOnlyInformationDialog(MessageReplier result) {
        billingClient.showAlternativeBillingOnlyInformationDialog(new DispatchAdapter(result, 0));
    }

    public void createAlternativeBillingOnlyReportingDetailsAsync(MessageReplier result) {
        billingClient.createAlternativeBillingOnlyReportingDetailsAsync(new DispatchAdapter(result, 0));
    }

    public void onPurchasesUpdated(billing.BillingResult result, Object purchases) {
        PurchasesReply update = new PurchasesReply();
        update.billingResult = Translator.fromBillingResult(result);
        // A null purchases argument becomes an empty list, so the receiver always gets a list.
        update.purchases = purchases == null ? new ArrayList() : Translator.fromPurchaseHistoryRecordList((List) purchases);
        callFlutter("onPurchasesUpdated", update, 1);
    }

    /**
     * Sends one event on the channel named by the fixed prefix plus method, for example
     * ...InAppPurchaseCallbackApi.onPurchasesUpdated. The argument goes as a one-element list.
     * replyClass picks the DispatchAdapter variant around a callback that logs a failed send under
     * InAppPurchasePlugin with the method name.
     */
    private void callFlutter(String method, Object argument, int replyClass) {
        CompletionCallback logFailure = error -> Log.e("InAppPurchasePlugin", method + " failed", error);
        new nd(messenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi." + method,
                InAppPurchaseCodec.CODEC, null, 25, false).send(Arrays.asList(argument), new DispatchAdapter(logFailure, replyClass));
    }
}
