// Stand-in for the Mobile Ads AdActivity delegate: the activity showing the ad.
package adactivity;

import android.app.Activity;

public final class AdActivityHost {
    public final Activity activity;

    public AdActivityHost(Activity activity) {
        this.activity = activity;
    }
}
