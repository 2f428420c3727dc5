/*
 * Logs failed pigeon replies. A non-list result means the channel could not be reached; a list of
 * more than one element is an error, and its first two elements are logged.
 */
package app.webview.dispatch;

import android.util.Log;

import java.util.List;

import messaging.ReplyListener;

public final class ReplyCallback implements ReplyListener {
    public final int kind;

    public ReplyCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void reply(Object result) {
        // Kind 3 labels the log WebViewClient, and every other kind WebViewClientCompat.
        String client = kind == 3 ? "WebViewClient" : "WebViewClientCompat";
        if (!(result instanceof List)) {
            Log.e("PigeonProxyApiRegistrar", client + ": unable to establish connection on channel");
        } else if (((List) result).size() > 1) {
            List error = (List) result;
            Log.e("PigeonProxyApiRegistrar", client + ": " + error.get(0) + " " + error.get(1));
        }
    }
}
