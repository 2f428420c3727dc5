// Stand-in for Mobile Ads' AdLoader: builds each request parcel on an ads pool and hands it to the
// loader service.
package ads;

import adsclient.AdRequestConfig;

import adsutil.AdThreadPools;

import android.content.Context;

import futures.CallbackTask;

public class AdLoader {
    public final Context context;
    public final AdLoaderService service = new AdLoaderService();

    public AdLoader(Context context) {
        this.context = context;
    }

    public void loadAd(AdRequestConfig request) {
        if (request.adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        }
        AdThreadPools.backgroundExecutor.execute(new CallbackTask(this, 16, request));
    }
}
