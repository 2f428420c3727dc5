/*
 * Callback receiving a billing result together with the associated purchases object.
 */
package wrappers;

import billing.BillingResult;

public interface PurchasesListener {
    void onPurchasesUpdated(BillingResult result, Object purchases);
}
