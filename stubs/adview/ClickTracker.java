// Stand-in for the Mobile Ads tagging JavaScript interface: the ad web view and what a click goes
// through (signal appender, overlay).
package adview;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.Tq;

public final class ClickTracker {
    public final WebView webView;
    public final Context adFormat;
    public final Tq signalProcessor;
    public final Tq clickProcessor;
    public final AdOverlayHost overlay;

    public ClickTracker(WebView webView, Tq signalProcessor, Tq clickProcessor, AdOverlayHost overlay) {
        this.webView = webView;
        this.adFormat = webView.getContext();
        this.signalProcessor = signalProcessor;
        this.clickProcessor = clickProcessor;
        this.overlay = overlay;
    }
}
