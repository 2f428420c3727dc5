/*
 * Subtype of ConnectionResult that adds no fields or methods.
 */
package app.bridge;

import bridge.ConnectionResult;

public class ResultStringReply extends ConnectionResult {
}
