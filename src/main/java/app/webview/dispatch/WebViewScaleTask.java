/*
 * Forwards a WebView scale change, passing x and y in that order, to a client's api: kind 0 uses a
 * ForwardingWebViewClient and any other kind a CompatForwardingWebViewClient.
 */
package app.webview.dispatch;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewScaleTask implements Runnable {
    public final int kind;
    public final WebViewClient client;
    public final WebView view;
    public final float x;
    public final float y;

    public WebViewScaleTask(WebViewClient client, WebView view, float x, float y, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The reply argument is 3 here and 4 in the compat branch, matching the other
                // dispatch tasks.
                ReplyCallback disposition = new ReplyCallback(3);
                ForwardingWebViewClient client = (ForwardingWebViewClient) this.client;
                client.api.onScaleChanged(client, view, x, y, disposition);
                break;
            }
            default: {
                ReplyCallback disposition = new ReplyCallback(4);
                CompatForwardingWebViewClient client = (CompatForwardingWebViewClient) this.client;
                client.api.onScaleChanged(client, view, x, y, disposition);
                break;
            }
        }
    }
}
