/*
 * Callback contract that receives a single untyped result object through onOutcome.
 */
package results;

public interface OutcomeCallback {
    void onOutcome(Object result);
}
