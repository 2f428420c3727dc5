/*
 * Pigeon codec for the billing bridge, built by passing seven message classes to PigeonCodec.
 * CODEC is the shared instance that callFlutter sends with.
 */
package bridge;

import app.bridge.PurchaseHistoryItem;
import messaging.MessageCodec;
import pigeon.PigeonCodec;

public class InAppPurchaseCodec extends PigeonCodec {
    public static final MessageCodec CODEC = new InAppPurchaseCodec();

    InAppPurchaseCodec() {
        super(BillingResult.class, PurchasesResult.class, ConnectionResult.class, AcknowledgeResult.class, ConsumeResult.class, ProductDetailsResult.class, PurchaseHistoryItem.class);
    }
}
