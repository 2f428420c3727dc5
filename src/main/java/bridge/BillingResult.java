/*
 * Response code and debug message carried back across the billing bridge.
 */
package bridge;

public class BillingResult {
    public long responseCode;
    public String debugMessage;
}
