package wrappers;

import billing.BillingResult;

// The in_app_purchase plugin side that hears about purchase updates from the billing client.
public interface PurchasesListener {

    void onPurchasesUpdated(BillingResult result, Object purchases);
}
