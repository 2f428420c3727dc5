package bridge;

/**
 * The billing-config reply (variant 3): billing result plus the country code text.
 */
public class ConnectionResult {
    public BillingResult billingResult;
    public String text;
}
