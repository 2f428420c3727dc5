/*
 * Plain holder for one purchase history record's fields, filled by Translator; products holds a
 * copied list.
 */
package app.bridge;

import java.util.List;

public class PurchaseHistoryItem {
    public long quantity;
    public long purchaseTime;
    public String developerPayload;
    public String originalJson;
    public String purchaseToken;
    public String signature;
    public List products;
}
