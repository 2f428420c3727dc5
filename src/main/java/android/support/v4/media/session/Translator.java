/*
 * Converts billing-library results into bridge data objects. A billing outcome becomes a
 * BillingResultData, and each purchase history record becomes a PurchaseHistoryItem with its
 * fields copied one by one.
 */
package android.support.v4.media.session;

import app.bridge.BillingResultData;
import app.bridge.PurchaseHistoryItem;

import billing.BillingOutcome;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;

public final class Translator {
    public static BillingResultData fromBillingResult(BillingOutcome result) {
        BillingResultData data = new BillingResultData();
        data.responseCode = result.a;
        data.debugMessage = result.b;
        return data;
    }

    /**
     * A null input yields null and an empty list yields an empty list. Every element must be a
     * PurchaseHistoryRecord, or the cast throws ClassCastException.
     */
    public static List fromPurchaseHistoryRecordList(List purchases) {
        if (purchases == null) {
            return null;
        }
        ArrayList<Object> converted = new ArrayList<>();
        for (Object element : purchases) {
            PurchaseHistoryRecord purchase = (PurchaseHistoryRecord) element;
            PurchaseHistoryItem item = new PurchaseHistoryItem();
            item.quantity = (long) purchase.getQuantity();
            item.purchaseTime = purchase.getPurchaseTime();
            item.developerPayload = purchase.getDeveloperPayload();
            item.originalJson = purchase.getOriginalJson();
            item.purchaseToken = purchase.getPurchaseToken();
            item.signature = purchase.getSignature();
            // Copies the product list, so later changes to the record's list do not reach the
            // item.
            item.products = new ArrayList<>(purchase.getProducts());
            converted.add(item);
        }
        return converted;
    }
}
