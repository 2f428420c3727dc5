// Stand-in for Mobile Ads' RequestConfigurationParcel: the settings sent to the ads service.
package adsclient;

import ads.RequestConfiguration;

public final class RequestConfigParcel {
    public final int firstSetting;
    public final int secondSetting;

    public RequestConfigParcel(RequestConfiguration configuration) {
        this.firstSetting = configuration.firstSetting;
        this.secondSetting = configuration.secondSetting;
    }
}
