/*
 * Runs a task that carries one boolean. Kinds 0 and 1 forward doUpdateVisitedHistory to a
 * ForwardingWebViewClient or a CompatForwardingWebViewClient. Any other kind hands a new surface
 * request and timebase to a VideoRecorder. The generic Object fields are cast according to kind.
 */
package app.webview.dispatch;

import android.webkit.WebView;

import core.SurfaceRequest;

import impl.Timebase;

import video.VideoRecorder;

public final class WebViewFlagTask implements Runnable {
    public final int kind;
    public final Object client;
    public final Object view;
    public final Object arg;
    public final boolean flag;

    public WebViewFlagTask(int kind, Object client, Object view, Object arg, boolean flag) {
        this.kind = kind;
        this.client = client;
        this.view = view;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ReplyCallback disposition = new ReplyCallback(3);
                ForwardingWebViewClient client = (ForwardingWebViewClient) this.client;
                client.api.doUpdateVisitedHistory(client, (WebView) view, (String) arg, flag, disposition);
                break;
            }
            case 1: {
                ReplyCallback disposition = new ReplyCallback(4);
                CompatForwardingWebViewClient client = (CompatForwardingWebViewClient) this.client;
                client.api.doUpdateVisitedHistory(client, (WebView) view, (String) arg, flag, disposition);
                break;
            }
            default: {
                VideoRecorder owner = (VideoRecorder) client;
                SurfaceRequest prevRequest = owner.latestSurfaceRequest;
                // An earlier request that was never serviced is told that no surface will come
                // before it is replaced.
                if (prevRequest != null && !prevRequest.isServiced()) {
                    owner.latestSurfaceRequest.willNotProvideSurface();
                }
                // The flag, the new request and the timebase are all stored on the recorder before
                // configureInternal runs, so that call works with the new values.
                owner.hasGlProcessing = flag;
                owner.configureInternal(owner.latestSurfaceRequest = (SurfaceRequest) view, owner.sourceTimebase = (Timebase) arg, true);
                break;
            }
        }
    }
}
