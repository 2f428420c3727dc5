/*
 * Declares the billing calls that InAppPurchaseHandler dispatches by index and InAppPurchasePlugin
 * implements. The methods that return a value (isReady, launchBillingFlow, isFeatureSupported)
 * answer synchronously. The others, apart from endConnection, receive a MessageReplier and answer
 * through it, so they may return before their result exists.
 */
package bridge;

import java.util.List;

import app.pigeon.MessageReplier;

public interface InAppPurchaseApi {
    Boolean isReady();

    void startConnection(long callbackHandle, long billingChoiceMode, MessageReplier result);

    void endConnection();

    void getBillingConfigAsync(MessageReplier result);

    BillingResult launchBillingFlow(Object params);

    void acknowledgePurchase(String purchaseToken, MessageReplier result);

    void consumeAsync(String purchaseToken, MessageReplier result);

    void queryPurchasesAsync(long productType, MessageReplier result);

    void queryPurchaseHistoryAsync(long productType, MessageReplier result);

    void queryProductDetailsAsync(List products, MessageReplier result);

    Boolean isFeatureSupported(long feature);

    void isAlternativeBillingOnlyAvailableAsync(MessageReplier result);

    void showAlternativeBillingOnlyInformationDialog(MessageReplier result);

    void createAlternativeBillingOnlyReportingDetailsAsync(MessageReplier result);
}
