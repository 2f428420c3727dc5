/*
 * Pairs a billing result with text; registered in InAppPurchaseCodec.
 */
package bridge;

public class ConnectionResult {
    public BillingResult billingResult;
    public String text;
}
