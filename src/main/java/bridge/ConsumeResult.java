/*
 * Pairs a billing result with details text; registered in InAppPurchaseCodec.
 */
package bridge;

public class ConsumeResult {
    public BillingResult billingResult;
    public String details;
}
