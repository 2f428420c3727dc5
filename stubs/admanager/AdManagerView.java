// Stand-in for Mobile Ads' AdManagerAdView: a banner view whose loads go through its AdLoader.
package admanager;

import ads.AdLoader;

import adsutil.AdThreadPools;

import android.content.Context;
import android.widget.FrameLayout;

import futures.CallbackTask;

public class AdManagerView extends FrameLayout {
    public final AdLoader loader;

    public AdManagerView(Context context) {
        super(context);
        loader = new AdLoader(context);
    }

    public void loadAd(AdRequestHolder holder) {
        AdThreadPools.backgroundExecutor.execute(new CallbackTask(this, 17, holder));
    }
}
