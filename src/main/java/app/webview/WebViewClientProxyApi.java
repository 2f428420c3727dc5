/*
 * Sends native WebViewClient events to the Dart side of the webview_flutter_android pigeon API.
 * pigeon_defaultConstructor builds the client the WebView uses: ForwardingWebViewClient on API 24
 * and up, CompatForwardingWebViewClient below. Those clients call back into the methods here, and
 * each method sends its arguments on a channel named after itself.
 */
package app.webview;

import android.os.Build;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.dispatch.CompatForwardingWebViewClient;
import app.webview.dispatch.ForwardingWebViewClient;
import app.webview.dispatch.ReplyCallback;

import com.google.android.gms.internal.ads.nd;

import java.util.Arrays;

import webview.ProxyApi;
import webview.ProxyRegistrar;

public final class WebViewClientProxyApi extends ProxyApi {
    /**
     * Each outgoing channel name is this prefix plus the method name, for example
     * WebViewClient.onPageStarted.
     */
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";

    public WebViewClientProxyApi(ProxyRegistrar registrar) {
        super(registrar);
    }

    public WebViewClient pigeon_defaultConstructor() {
        return Build.VERSION.SDK_INT >= 24 ? new ForwardingWebViewClient(this) : new CompatForwardingWebViewClient(this);
    }

    public void onPageStarted(WebViewClient client, WebView view, String url, ReplyCallback callback) {
        send("onPageStarted", callback, client, view, url);
    }

    public void onPageFinished(WebViewClient client, WebView view, String url, ReplyCallback callback) {
        send("onPageFinished", callback, client, view, url);
    }

    public void onLoadResource(WebViewClient client, WebView view, String url, ReplyCallback callback) {
        send("onLoadResource", callback, client, view, url);
    }

    public void onPageCommitVisible(WebViewClient client, WebView view, String url, ReplyCallback callback) {
        send("onPageCommitVisible", callback, client, view, url);
    }

    public void urlLoading(WebViewClient client, WebView view, String url, ReplyCallback callback) {
        send("urlLoading", callback, client, view, url);
    }

    public void requestLoading(WebViewClient client, WebView view, WebResourceRequest request, ReplyCallback callback) {
        send("requestLoading", callback, client, view, request);
    }

    public void onReceivedClientCertRequest(WebViewClient client, WebView view, ClientCertRequest request, ReplyCallback callback) {
        send("onReceivedClientCertRequest", callback, client, view, request);
    }

    public void onReceivedLoginRequest(WebViewClient client, WebView view, String realm, String account, String args, ReplyCallback callback) {
        send("onReceivedLoginRequest", callback, client, view, realm, account, args);
    }

    public void onReceivedHttpAuthRequest(WebViewClient client, WebView view, HttpAuthHandler handler, String host, String realm, ReplyCallback callback) {
        send("onReceivedHttpAuthRequest", callback, client, view, handler, host, realm);
    }

    public void doUpdateVisitedHistory(WebViewClient client, WebView view, String url, boolean isReload, ReplyCallback callback) {
        // isReload is boxed into the argument list like the other values.
        send("doUpdateVisitedHistory", callback, client, view, url, isReload);
    }

    public void onScaleChanged(WebViewClient client, WebView view, double oldScale, double newScale, ReplyCallback callback) {
        // Callers pass float scales, which are widened to double here.
        send("onScaleChanged", callback, client, view, oldScale, newScale);
    }

    /**
     * Builds a new nd per call from the registrar's messenger and codec. It calls send with the
     * arguments as a list, client first then view, and passes the ReplyCallback along.
     */
    private void send(String method, ReplyCallback callback, Object... args) {
        new nd(registrar.messenger, PREFIX + method, registrar.codec, null, 25, false).send(Arrays.asList(args), callback);
    }
}
