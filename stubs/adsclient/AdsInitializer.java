// Stand-in for the Mobile Ads flag holder reached at initialization; shares AdsConfig's flags.
package adsclient;

import adsconfig.AdsConfig;
import adsconfig.FlagStore;

public final class AdsInitializer {
    public static final AdsInitializer instance = new AdsInitializer();

    public final FlagStore flags = AdsConfig.instance.flags;
}
