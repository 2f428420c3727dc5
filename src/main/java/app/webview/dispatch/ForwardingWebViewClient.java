/*
 * WebViewClient chosen on API 24 and up. Each override wraps its arguments in a task, posts it
 * through the registrar's runOnMainThread and returns at once. Events that share a task class are
 * told apart only by the trailing integer, such as 0 for page start and 1 for page finish.
 */
package app.webview.dispatch;

import android.graphics.Bitmap;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.WebViewClientProxyApi;

public class ForwardingWebViewClient extends WebViewClient {
    public final WebViewClientProxyApi api;

    public ForwardingWebViewClient(WebViewClientProxyApi api) {
        this.api = api;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The favicon is not forwarded.
        api.registrar.runOnMainThread(new WebViewCallbackTask(this, view, url, 0));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        api.registrar.runOnMainThread(new WebViewCallbackTask(this, view, url, 1));
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        api.registrar.runOnMainThread(new WebViewCallbackTask(this, view, url, 2));
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        api.registrar.runOnMainThread(new WebViewCallbackTask(this, view, url, 3));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        api.registrar.runOnMainThread(new WebViewCallbackTask(this, view, url, 4));
        // Both URL-loading overloads return false at once, so loading proceeds and the Dart side
        // is only notified, never asked to decide.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        api.registrar.runOnMainThread(new DispatchTask(this, view, request, 1));
        return false;
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // Neither this override nor the HTTP auth one calls super, so WebViewClient's default
        // cancel is skipped.
        api.registrar.runOnMainThread(new DispatchTask(this, view, request, 0));
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        api.registrar.runOnMainThread(new HttpAuthTask(this, view, realm, account, args, 0));
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        api.registrar.runOnMainThread(new HttpAuthTask(this, view, handler, host, realm, 1));
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        api.registrar.runOnMainThread(new WebViewFlagTask(0, this, view, url, isReload));
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        api.registrar.runOnMainThread(new WebViewScaleTask(this, view, oldScale, newScale, 0));
    }
}
