/*
 * One-method failure callback; InAppPurchasePlugin passes a logging lambda.
 */
package callbacks;

public interface CompletionCallback {
    void fail(Throwable error);
}
