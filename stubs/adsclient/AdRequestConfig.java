// Stand-in for Mobile Ads' AdRequest: the ad unit and the network extras of one request.
package adsclient;

import android.os.Bundle;

public final class AdRequestConfig {
    public final String adUnitId;
    public final Bundle extras;

    public AdRequestConfig(String adUnitId, Bundle extras) {
        this.adUnitId = adUnitId;
        this.extras = extras;
    }
}
