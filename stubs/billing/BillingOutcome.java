// Stand-in for Play Billing's BillingResult: a response code and a debug message.
package billing;

public class BillingOutcome {
    public final int a;
    public final String b;

    public BillingOutcome(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
