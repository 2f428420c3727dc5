/*
 * Forwards one WebView page event that carries a single string to a ForwardingWebViewClient's api:
 * kinds 0 to 3 select page started, page finished, resource load and page commit visible, and any
 * other kind selects urlLoading.
 */
package app.webview.dispatch;

import android.webkit.WebView;

public final class WebViewCallbackTask implements Runnable {
    public final int kind;
    public final ForwardingWebViewClient client;
    public final WebView view;
    /**
     * The string passed unchanged to whichever callback kind selects.
     */
    public final String arg;

    public WebViewCallbackTask(ForwardingWebViewClient client, WebView view, String arg, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Each branch creates its own reply object with the same argument 3, so tasks
                // share no reply state.
                ReplyCallback disposition = new ReplyCallback(3);
                client.api.onPageStarted(client, view, arg, disposition);
                break;
            }
            case 1: {
                ReplyCallback disposition = new ReplyCallback(3);
                client.api.onPageFinished(client, view, arg, disposition);
                break;
            }
            case 2: {
                ReplyCallback disposition = new ReplyCallback(3);
                client.api.onLoadResource(client, view, arg, disposition);
                break;
            }
            case 3: {
                ReplyCallback disposition = new ReplyCallback(3);
                client.api.onPageCommitVisible(client, view, arg, disposition);
                break;
            }
            default: {
                ReplyCallback disposition = new ReplyCallback(3);
                client.api.urlLoading(client, view, arg, disposition);
                break;
            }
        }
    }
}
