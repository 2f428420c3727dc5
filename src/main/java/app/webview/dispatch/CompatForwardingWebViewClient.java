/*
 * WebViewClient used below API 24. It forwards URL loading, client certificate, login, HTTP auth,
 * visited-history and scale events by posting a task to the registrar's main thread. Page start,
 * finish, resource and commit events keep WebViewClient's default behaviour.
 */
package app.webview.dispatch;

import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.WebViewClientProxyApi;

public class CompatForwardingWebViewClient extends WebViewClient {
    public final WebViewClientProxyApi api;

    public CompatForwardingWebViewClient(WebViewClientProxyApi api) {
        this.api = api;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        api.registrar.runOnMainThread(new DispatchTask(this, view, request, 3));
        // Returns false without waiting for the posted task, so the WebView goes on loading the
        // URL.
        return false;
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // The integers here differ from those ForwardingWebViewClient passes for the same events.
        api.registrar.runOnMainThread(new DispatchTask(this, view, request, 2));
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        api.registrar.runOnMainThread(new HttpAuthTask(this, view, realm, account, args, 2));
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        api.registrar.runOnMainThread(new HttpAuthTask(this, view, handler, host, realm, 3));
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        api.registrar.runOnMainThread(new WebViewFlagTask(1, this, view, url, isReload));
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        api.registrar.runOnMainThread(new WebViewScaleTask(this, view, oldScale, newScale, 1));
    }
}
