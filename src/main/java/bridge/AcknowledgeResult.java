/*
 * Billing result plus purchase list, one of InAppPurchaseCodec's registered classes.
 */
package bridge;

import java.util.List;

public class AcknowledgeResult {
    public BillingResult billingResult;
    public List purchases;
}
