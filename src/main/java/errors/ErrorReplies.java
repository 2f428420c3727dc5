/*
 * Turns a Throwable into an error reply list through PluginUtils.wrapErrorDetails.
 */
package errors;

import java.util.ArrayList;

import plugin.support.PluginUtils;

public final class ErrorReplies {
    public static ArrayList wrapError(Throwable error) {
        return PluginUtils.wrapErrorDetails(error);
    }
}
