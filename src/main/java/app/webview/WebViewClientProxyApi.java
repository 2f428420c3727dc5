package app.webview;

import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.dispatch.ReplyCallback;

import com.google.android.gms.internal.ads.nd;

import java.util.ArrayList;

import webview.ProxyApi;
import webview.ProxyRegistrar;

/**
 * The WebViewClient Flutter API: each call goes to Dart as a message on its own channel, native
 * objects travel as their instance identifiers, and Dart's reply goes to the callback.
 */
public final class WebViewClientProxyApi extends ProxyApi {
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.";

    public WebViewClientProxyApi(ProxyRegistrar registrar) {
        super(registrar);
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
        send("doUpdateVisitedHistory", callback, client, view, url, isReload);
    }

    public void onScaleChanged(WebViewClient client, WebView view, double oldScale, double newScale, ReplyCallback callback) {
        send("onScaleChanged", callback, client, view, oldScale, newScale);
    }

    private void send(String method, ReplyCallback callback, Object... args) {
        ArrayList<Object> message = new ArrayList<>();
        for (Object arg : args) {
            boolean plain = arg == null || arg instanceof String || arg instanceof Boolean || arg instanceof Double;
            message.add(plain ? arg : registrar.instanceRegistry.identifierOf(arg));
        }
        new nd(registrar.messenger, PREFIX + method, registrar.codec, null, 25, false).send(message, callback);
    }
}
