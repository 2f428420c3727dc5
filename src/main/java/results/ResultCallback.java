/*
 * Callback contract that receives a PendingResult through onResult.
 */
package results;

public interface ResultCallback {
    void onResult(PendingResult result);
}
