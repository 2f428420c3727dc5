// Stand-in for Play Billing's BillingResult as the client internals name it (same thing as BillingOutcome).
package billing;

public class BillingResult extends BillingOutcome {
    public BillingResult(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}
