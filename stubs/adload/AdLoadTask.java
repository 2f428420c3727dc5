// Stand-in for the Mobile Ads load task (kind 3): hands the request to the ad loader service.
package adload;

import ads.AdLoader;

import adsclient.AdRequestConfig;

import android.os.Bundle;

public final class AdLoadTask implements Runnable {
    private final AdLoadRequest request;

    public AdLoadTask(AdLoadRequest request, int kind) {
        this.request = request;
    }

    @Override
    public void run() {
        Bundle extras = new Bundle();
        extras.putString("params", request.adParams);
        new AdLoader(request.context).loadAd(new AdRequestConfig(request.adUnitId, extras));
    }
}
