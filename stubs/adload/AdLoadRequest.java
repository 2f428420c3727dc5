// Stand-in for a Mobile Ads tagging load request.
package adload;

import android.content.Context;

public final class AdLoadRequest {
    public final Context context;
    public final String adUnitId;
    public final String adParams;

    public AdLoadRequest(Context context, String adUnitId, String adParams) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adParams = adParams;
    }
}
