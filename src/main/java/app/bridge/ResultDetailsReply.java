/*
 * Subtype of ConsumeResult that adds no fields or methods.
 */
package app.bridge;

import bridge.ConsumeResult;

public class ResultDetailsReply extends ConsumeResult {
}
