/*
 * Builds the channel-error FlutterError whose message names the channel that could not connect.
 */
package channels;

import errors.FlutterError;

public final class ChannelErrors {
    public static FlutterError connectionError(String channelName) {
        return new FlutterError("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", "");
    }
}
