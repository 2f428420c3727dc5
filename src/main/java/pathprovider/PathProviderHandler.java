/*
 * Each handler instance runs one path query, and the index n is fixed at construction. The handler
 * wraps the result in a one-element list. If the query throws, the Throwable becomes error details
 * instead. The list is then sent through the reply sink.
 */
package pathprovider;

import java.util.ArrayList;
import java.util.List;

import channel.ReplySink;
import messaging.MessageHandler;
import pigeon.PigeonUtils;
import plugin.support.PluginUtils;

public class PathProviderHandler implements MessageHandler {
    public final PathProviderApi api;
    /**
     * Selects the query: 0 temporary, 1 support, 2 documents, 3 cache, 4 external storage, 5
     * external caches; any other value asks for external storage paths by type.
     */
    public final int n;

    public PathProviderHandler(PathProviderApi api, int n) {
        this.api = api;
        this.n = n;
    }

    @Override
    public void onMessage(Object message, ReplySink reply) {
        ArrayList wrapped;
        try {
            switch (n) {
                case 0:
                    wrapped = PigeonUtils.wrapResult(api.getTemporaryPath());
                    break;
                case 1:
                    wrapped = PigeonUtils.wrapResult(api.getApplicationSupportPath());
                    break;
                case 2:
                    wrapped = PigeonUtils.wrapResult(api.getApplicationDocumentsPath());
                    break;
                case 3:
                    wrapped = PigeonUtils.wrapResult(api.getApplicationCachePath());
                    break;
                case 4:
                    wrapped = PigeonUtils.wrapResult(api.getExternalStoragePath());
                    break;
                case 5:
                    wrapped = PigeonUtils.wrapResult(api.getExternalCachePaths());
                    break;
                default:
                    // This is the only query that reads the message. Its first element is a
                    // Number, widened to long.
                    wrapped = PigeonUtils.wrapResult(api.getExternalStoragePaths(((Number) ((List) message).get(0)).longValue()));
                    break;
            }
        } catch (Throwable t) {
            wrapped = PluginUtils.wrapErrorDetails(t);
        }
        reply.reply(wrapped);
    }
}
