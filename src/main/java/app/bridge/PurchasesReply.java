/*
 * Subtype of PurchasesResult that adds no fields or methods.
 */
package app.bridge;

import bridge.PurchasesResult;

public class PurchasesReply extends PurchasesResult {
}
