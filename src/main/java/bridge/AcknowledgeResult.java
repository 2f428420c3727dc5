package bridge;

import java.util.List;

/**
 * The purchase-history reply (variant 8): billing result plus the history records.
 */
public class AcknowledgeResult {
    public BillingResult billingResult;
    public List purchases;
}
