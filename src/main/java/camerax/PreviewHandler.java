/*
 * Dispatches one preview message to PreviewApi by kind and replies synchronously. Methods with a
 * result reply with it wrapped, void methods reply with a wrapped null, and any throwable is
 * replied as error details.
 */
package camerax;

import channel.ReplySink;

import java.util.List;

import pigeon.PigeonUtils;

import plugin.support.PluginUtils;

import preview.PreviewApi;

public final class PreviewHandler implements messaging.MessageHandler {
    public final PreviewApi api;
    /**
     * 0 constructs, 1 sets and 2 releases the surface provider, 3 reads resolution info, 4 sets
     * rotation, and any other value asks about crop and rotation handling.
     */
    public final int kind;

    public PreviewHandler(PreviewApi api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, ReplySink reply) {
        List args = (List) message;
        Object result = null;
        try {
            switch (kind) {
                case 0:
                    // Rotation at args[2] may be null, so it is passed on as a null Long rather
                    // than unboxed.
                    Number rotation = (Number) args.get(2);
                    api.pigeon_defaultConstructor(((Number) args.get(0)).longValue(), args.get(1),
                            rotation == null ? null : rotation.longValue());
                    break;
                case 1:
                    result = api.setSurfaceProvider(args.get(0), args.get(1));
                    break;
                case 2:
                    api.releaseSurfaceProvider(args.get(0));
                    break;
                case 3:
                    result = api.getResolutionInfo(args.get(0));
                    break;
                case 4:
                    // Here the rotation is read without a null check, so a null args[1] throws and
                    // is answered as an error.
                    api.setTargetRotation(args.get(0), ((Number) args.get(1)).longValue());
                    break;
                default:
                    result = api.surfaceProducerHandlesCropAndRotation(args.get(0));
                    break;
            }
        } catch (Throwable t) {
            reply.reply(PluginUtils.wrapErrorDetails(t));
            return;
        }
        reply.reply(PigeonUtils.wrapResult(result));
    }
}
