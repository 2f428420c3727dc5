/*
 * Billing result plus purchase list; registered in InAppPurchaseCodec.
 */
package bridge;

import java.util.List;

public class PurchasesResult {
    public BillingResult billingResult;
    public List purchases;
}
