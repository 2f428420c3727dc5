// Stand-in for the Mobile Ads configuration singleton: holds the ads flag store.
package adsconfig;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();

    public final FlagStore flags = new FlagStore();
}
