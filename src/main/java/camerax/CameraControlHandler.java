/*
 * Handles one camera-control message, choosing the CameraControlApi method by kind, with args[0]
 * as the control. The reply waits for the returned future. A completed value is wrapped and sent,
 * while a failure, whether thrown at once or reported by the future, is sent as error details.
 */
package camerax;

import async.ListenableFuture;

import channel.ReplySink;

import core.FocusMeteringAction;

import futures.Futures;

import java.util.List;
import java.util.concurrent.ExecutionException;

import pigeon.PigeonUtils;

import plugin.support.PluginUtils;

public final class CameraControlHandler implements messaging.MessageHandler {
    public final CameraControlApi api;
    /**
     * 0 enables the torch, 1 sets zoom, 2 starts and 3 cancels focus and metering; any other value
     * sets the exposure index.
     */
    public final int kind;

    public CameraControlHandler(CameraControlApi api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, ReplySink reply) {
        List args = (List) message;
        Object control = args.get(0);
        ListenableFuture future;
        try {
            switch (kind) {
                case 0:
                    future = api.enableTorch(control, (Boolean) args.get(1));
                    break;
                case 1:
                    future = api.setZoomRatio(control, ((Number) args.get(1)).doubleValue());
                    break;
                case 2:
                    future = api.startFocusAndMetering(control, (FocusMeteringAction) args.get(1));
                    break;
                case 3:
                    future = api.cancelFocusAndMetering(control);
                    break;
                default:
                    future = api.setExposureCompensationIndex(control, ((Number) args.get(1)).longValue());
                    break;
            }
        } catch (Throwable t) {
            // A failure before a future exists is answered at once, and no listener is registered.
            reply.reply(PluginUtils.wrapErrorDetails(t));
            return;
        }
        // Runnable::run makes the listener run on whichever thread completes the future, or right
        // away if it is already done.
        future.addListener(() -> {
            try {
                Object value = Futures.getDoneValue(future);
                // Integer results become Long before wrapping, so an Integer 2 is sent as Long 2.
                reply.reply(PigeonUtils.wrapResult(value instanceof Integer ? Long.valueOf((Integer) value) : value));
            } catch (ExecutionException e) {
                // The cause is unwrapped, so the error details describe the control's own failure
                // rather than the ExecutionException wrapper.
                reply.reply(PluginUtils.wrapErrorDetails(e.getCause()));
            } catch (Throwable t) {
                reply.reply(PluginUtils.wrapErrorDetails(t));
            }
        }, Runnable::run);
    }
}
