// Stand-in for Mobile Ads' request parcel builder: the request as the loader service takes it.
package adsclient;

import android.content.Context;
import android.os.Bundle;

public final class AdRequestFactory {
    public static Bundle create(Context context, AdRequestConfig config) {
        Bundle parcel = new Bundle();
        parcel.putString("app", context.getPackageName());
        parcel.putString("ad_unit", config.adUnitId);
        parcel.putBundle("extras", config.extras);
        return parcel;
    }
}
