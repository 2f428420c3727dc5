/*
 * Forwards a tag and message to Logger.debug unchanged.
 */
package camera;

import core.Logger;

public final class LogHelper {
    private LogHelper() {
    }

    public static void log(String tag, String message) {
        Logger.debug(tag, message);
    }
}
