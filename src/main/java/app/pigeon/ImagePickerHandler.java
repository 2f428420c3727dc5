/*
 * Channel handler that unpacks a list of arguments and calls ImagePickerApi, choosing the
 * operation by n, which is fixed at construction.
 */
package app.pigeon;

import java.util.ArrayList;
import java.util.List;

import channel.ReplySink;
import messaging.MessageHandler;
import pigeon.PigeonUtils;
import plugin.support.PluginUtils;

public class ImagePickerHandler implements MessageHandler {
    public final ImagePickerApi api;
    /**
     * 0 picks images, 1 videos, 2 media; any other value returns lost results at once.
     */
    public final int n;

    public ImagePickerHandler(ImagePickerApi api, int n) {
        this.api = api;
        this.n = n;
    }

    @Override
    public void onMessage(Object message, ReplySink reply) {
        List args = (List) message;
        try {
            switch (n) {
                case 0:
                    // Each pick gets a fresh MessageReplier carrying reply and n, so the answer
                    // can come after onMessage returns.
                    api.pickImages(args.get(0), (NumericTriple) args.get(1), args.get(2), new MessageReplier(new ArrayList(), reply, 0));
                    return;
                case 1:
                    api.pickVideos(args.get(0), args.get(1), args.get(2), new MessageReplier(new ArrayList(), reply, 1));
                    return;
                case 2:
                    api.pickMedia((TripleHolder) args.get(0), args.get(1), new MessageReplier(new ArrayList(), reply, 2));
                    return;
                default:
                    reply.reply(PigeonUtils.wrapResult(api.retrieveLostResults()));
                    return;
            }
        } catch (Throwable t) {
            // Bad casts and short argument lists land here too, and are sent back as error details
            // instead of propagating.
            reply.reply(PluginUtils.wrapErrorDetails(t));
        }
    }
}
