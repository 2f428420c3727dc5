/*
 * Each handler instance runs one preferences operation, chosen by the index n fixed at
 * construction. Every operation takes a String as its first argument: a key, or a prefix for clear
 * and getAll. Most operations also take a second argument. The result goes into a one-element
 * list, and a Throwable, including a failed cast, becomes error details.
 */
package preferences;

import java.util.ArrayList;
import java.util.List;

import channel.ReplySink;
import messaging.MessageHandler;
import pigeon.PigeonUtils;
import plugin.support.PluginUtils;

public class SharedPreferencesHandler implements MessageHandler {
    public final SharedPreferencesApi api;
    /**
     * 0 remove, 1 bool, 2 string, 3 int, 4 double, 5 encoded list, 6 deprecated list, 7 clear; any
     * other value runs getAll.
     */
    public final int n;

    public SharedPreferencesHandler(SharedPreferencesApi api, int n) {
        this.api = api;
        this.n = n;
    }

    @Override
    public void onMessage(Object message, ReplySink reply) {
        // The cast is outside the try, so a message that is not a List throws rather than
        // producing an error reply.
        List args = (List) message;
        ArrayList wrapped;
        try {
            // Read inside the try, so a missing or non-String first argument produces an error
            // reply.
            String key = (String) args.get(0);
            switch (n) {
                case 0:
                    wrapped = PigeonUtils.wrapResult(api.remove(key));
                    break;
                case 1:
                    wrapped = PigeonUtils.wrapResult(api.setBool(key, (Boolean) args.get(1)));
                    break;
                case 2:
                    wrapped = PigeonUtils.wrapResult(api.setString(key, (String) args.get(1)));
                    break;
                case 3:
                    // The codec decodes small integers as Integer, so the value is accepted as any
                    // Number and widened to long.
                    wrapped = PigeonUtils.wrapResult(api.setInt(key, ((Number) args.get(1)).longValue()));
                    break;
                case 4:
                    wrapped = PigeonUtils.wrapResult(api.setDouble(key, (Double) args.get(1)));
                    break;
                case 5:
                    wrapped = PigeonUtils.wrapResult(api.setEncodedStringList(key, (String) args.get(1)));
                    break;
                case 6:
                    wrapped = PigeonUtils.wrapResult(api.setDeprecatedStringList(key, (List) args.get(1)));
                    break;
                case 7:
                    wrapped = PigeonUtils.wrapResult(api.clear(key, (List) args.get(1)));
                    break;
                default:
                    wrapped = PigeonUtils.wrapResult(api.getAll(key, (List) args.get(1)));
                    break;
            }
        } catch (Throwable t) {
            wrapped = PluginUtils.wrapErrorDetails(t);
        }
        reply.reply(wrapped);
    }
}
