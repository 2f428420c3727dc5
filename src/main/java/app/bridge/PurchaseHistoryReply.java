/*
 * Subtype of AcknowledgeResult that adds no fields or methods.
 */
package app.bridge;

import bridge.AcknowledgeResult;

public class PurchaseHistoryReply extends AcknowledgeResult {
}
