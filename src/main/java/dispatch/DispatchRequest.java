/*
 * Immutable message for Log.dispatch: a channel shown in brackets, the message text and the log
 * tag.
 */
package dispatch;

public final class DispatchRequest {
    public final String channel;
    public final String message;
    public final String tag;

    public DispatchRequest(String channel, String message, String tag) {
        this.channel = channel;
        this.message = message;
        this.tag = tag;
    }
}
