package bridge;

/**
 * The alternative-billing reporting reply (variant 10): billing result plus the external
 * transaction token.
 */
public class ConsumeResult {
    public BillingResult billingResult;
    public String details;
}
