/*
 * Marker interface with no members, used as the value handed to ResultCallback.
 */
package results;

public interface PendingResult {
}
