/*
 * Each handler instance serves one asset message, chosen by the kind fixed at construction. Kind 0
 * registers api.instance() under the identifier given as the first argument, kind 1 lists a path,
 * and any other kind resolves an asset file path. Results go into a one-element list, and a
 * Throwable becomes error details.
 */
package pigeon;

import java.util.ArrayList;
import java.util.List;

import channel.ReplySink;
import messaging.MessageHandler;
import plugin.support.PluginUtils;

public class AssetManagerHandler implements MessageHandler {
    public final AssetManagerApi api;
    public final int kind;

    public AssetManagerHandler(AssetManagerApi api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, ReplySink reply) {
        // The cast happens before the try, so a message that is not a List throws instead of
        // producing an error reply.
        List args = (List) message;
        ArrayList wrapped;
        try {
            switch (kind) {
                case 0:
                    api.registrar.instanceRegistry.addInstance(((Number) args.get(0)).longValue(), api.instance());
                    // Registration has no value to return, so the reply carries null.
                    wrapped = PigeonUtils.wrapResult(null);
                    break;
                case 1:
                    wrapped = PigeonUtils.wrapResult(api.list(args.get(0), (String) args.get(1)));
                    break;
                default:
                    wrapped = PigeonUtils.wrapResult(api.getAssetFilePathByName(args.get(0), (String) args.get(1)));
                    break;
            }
        } catch (Throwable t) {
            wrapped = PluginUtils.wrapErrorDetails(t);
        }
        reply.reply(wrapped);
    }
}
