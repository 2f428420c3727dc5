// Stand-in for the Mobile Ads AdManagerAdRequest holder.
package admanager;

import adsclient.AdRequestConfig;

public final class AdRequestHolder {
    public final AdRequestConfig request;

    public AdRequestHolder(AdRequestConfig request) {
        this.request = request;
    }
}
