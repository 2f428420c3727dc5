/*
 * Static logging helpers; dispatch writes a request as one INFO line, so channel "net" with
 * message "up" logs "[net] up" under the request's tag.
 */
package core;

import dispatch.DispatchRequest;

import result.DispatchResult;

public final class Log {
    private Log() {
    }

    public static DispatchResult dispatch(DispatchRequest request) {
        // The result wraps the value that android.util.Log.println returns.
        return new DispatchResult(android.util.Log.println(android.util.Log.INFO, request.tag, "[" + request.channel + "] " + request.message));
    }

    public static void warn(String tag, String msg) {
        Logger.warn(tag, msg);
    }
}
