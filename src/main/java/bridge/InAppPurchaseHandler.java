/*
 * Routes one incoming message to one InAppPurchaseApi method, chosen by the index n fixed at
 * construction, and reads the message as a list of positional arguments. Synchronous methods have
 * their return value wrapped and replied at once. Asynchronous ones get a MessageReplier and leave
 * the reply to it. Any throwable raised while dispatching is replied as error details instead.
 */
package bridge;

import java.util.ArrayList;
import java.util.List;

import app.pigeon.MessageReplier;
import channel.ReplySink;
import messaging.MessageHandler;
import pigeon.PigeonUtils;
import plugin.support.PluginUtils;

public class InAppPurchaseHandler implements MessageHandler {
    public final InAppPurchaseApi api;
    /**
     * Selects the api method. Any value not matched by a case, such as 8 or 14, falls through to
     * createAlternativeBillingOnlyReportingDetailsAsync.
     */
    public final int n;

    public InAppPurchaseHandler(InAppPurchaseApi api, int n) {
        this.api = api;
        this.n = n;
    }

    @Override
    public void onMessage(Object message, ReplySink reply) {
        List args = (List) message;
        // Stays null for the asynchronous cases, which is how the code below knows not to reply
        // itself.
        ArrayList wrapped = null;
        try {
            // Cases 0 and 5 reply with a value, and 10 replies with a wrapped null after
            // endConnection. The rest hand off a replier. For example, n = 2 reads args[0] as a
            // Number, passes its long value as productType, and builds a replier with variant 5.
            switch (n) {
                case 0:
                    wrapped = PigeonUtils.wrapResult(api.isReady());
                    break;
                case 9:
                    api.startConnection(((Number) args.get(0)).longValue(), ((Number) args.get(1)).longValue(), replier(reply, 4));
                    break;
                case 10:
                    api.endConnection();
                    wrapped = PigeonUtils.wrapResult(null);
                    break;
                case 11:
                    api.getBillingConfigAsync(replier(reply, 3));
                    break;
                case 12:
                    wrapped = PigeonUtils.wrapResult(api.launchBillingFlow(args.get(0)));
                    break;
                case 13:
                    api.acknowledgePurchase((String) args.get(0), replier(reply, 6));
                    break;
                case 1:
                    api.consumeAsync((String) args.get(0), replier(reply, 7));
                    break;
                case 2:
                    api.queryPurchasesAsync(((Number) args.get(0)).longValue(), replier(reply, 5));
                    break;
                case 3:
                    api.queryPurchaseHistoryAsync(((Number) args.get(0)).longValue(), replier(reply, 8));
                    break;
                case 4:
                    api.queryProductDetailsAsync((List) args.get(0), replier(reply, 9));
                    break;
                case 5:
                    wrapped = PigeonUtils.wrapResult(api.isFeatureSupported(((Number) args.get(0)).longValue()));
                    break;
                case 6:
                    api.isAlternativeBillingOnlyAvailableAsync(replier(reply, 11));
                    break;
                case 7:
                    api.showAlternativeBillingOnlyInformationDialog(replier(reply, 12));
                    break;
                default:
                    api.createAlternativeBillingOnlyReportingDetailsAsync(replier(reply, 10));
                    break;
            }
        } catch (Throwable t) {
            // Covers failed casts of malformed arguments as well as exceptions thrown by the api
            // before it returns.
            wrapped = PluginUtils.wrapErrorDetails(t);
        }
        // Only synchronous cases and caught failures reply here; asynchronous cases reply through
        // the MessageReplier they were given.
        if (wrapped != null) {
            reply.reply(wrapped);
        }
    }

    /**
     * Builds a MessageReplier from a fresh empty list, the reply sink and a variant number that
     * differs per api method.
     */
    private static MessageReplier replier(ReplySink reply, int variant) {
        return new MessageReplier(new ArrayList(), reply, variant);
    }
}
