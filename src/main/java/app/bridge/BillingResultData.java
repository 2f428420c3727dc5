/*
 * BillingResult subtype that Translator fills with a code and debug message.
 */
package app.bridge;

import bridge.BillingResult;

public class BillingResultData extends BillingResult {
}
