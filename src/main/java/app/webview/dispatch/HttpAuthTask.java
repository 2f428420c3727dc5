/*
 * Forwards either a login request or an HTTP auth request from a WebView to a client's api, with
 * kind choosing both the callback and the client type. Kinds 0 and 2 deliver a login request and
 * read extra as a String, set by the constructor that takes extraUser. Kind 1 and any other value
 * deliver an auth request and read extra as the HttpAuthHandler. Kinds 0 and 1 expect a
 * ForwardingWebViewClient, the others a CompatForwardingWebViewClient, so a kind paired with the
 * wrong constructor or client fails with ClassCastException.
 */
package app.webview.dispatch;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class HttpAuthTask implements Runnable {
    public final int kind;
    public final WebViewClient client;
    public final WebView view;
    /**
     * Holds the HttpAuthHandler or the String, depending on which constructor built the task.
     */
    public final Object extra;
    public final String host;
    public final String realm;

    public HttpAuthTask(WebViewClient client, WebView view, HttpAuthHandler handler,
            String host, String realm, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.extra = handler;
        this.host = host;
        this.realm = realm;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The reply object gets 3 for ForwardingWebViewClient and 4 for the compat client,
                // as in the other dispatch tasks.
                ReplyCallback disposition = new ReplyCallback(3);
                ForwardingWebViewClient client = (ForwardingWebViewClient) this.client;
                client.api.onReceivedLoginRequest(client, view, host, realm, (String) extra, disposition);
                break;
            }
            case 1: {
                ReplyCallback disposition = new ReplyCallback(3);
                ForwardingWebViewClient client = (ForwardingWebViewClient) this.client;
                client.api.onReceivedHttpAuthRequest(client, view, (HttpAuthHandler) extra, host, realm, disposition);
                break;
            }
            case 2: {
                ReplyCallback disposition = new ReplyCallback(4);
                CompatForwardingWebViewClient client = (CompatForwardingWebViewClient) this.client;
                client.api.onReceivedLoginRequest(client, view, host, realm, (String) extra, disposition);
                break;
            }
            default: {
                ReplyCallback disposition = new ReplyCallback(4);
                CompatForwardingWebViewClient client = (CompatForwardingWebViewClient) this.client;
                client.api.onReceivedHttpAuthRequest(client, view, (HttpAuthHandler) extra, host, realm, disposition);
                break;
            }
        }
    }

    public HttpAuthTask(WebViewClient client, WebView view, String host,
            String realm, String extraUser, int kind) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.host = host;
        this.realm = realm;
        this.extra = extraUser;
    }
}
