/*
 * Thin static forwarders for debug and warning logs to Logger.
 */
package common;

import core.Logger;

public final class Logs {
    private Logs() {
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Logger.warn(tag, msg, t);
    }
}
