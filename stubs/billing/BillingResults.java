// Stand-in for Play Billing's canned results (BillingResults): the ones this client answers with.
package billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class BillingResults {
    public static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");
    public static final BillingResult DEFAULT_RESULT =
            new BillingResult(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
    public static final BillingResult ITEM_UNAVAILABLE =
            new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "The requested product is not available for purchase.");
    public static final BillingResult FEATURE_NOT_SUPPORTED =
            new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature is not supported.");
    public static final BillingResult BILLING_UNAVAILABLE =
            new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Alternative billing only is unavailable.");
    public static final BillingResult ITEM_NOT_OWNED =
            new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
}
