// Stand-in for Mobile Ads' RequestConfiguration: child-directed and under-age tags, -1 when unset.
package ads;

public final class RequestConfiguration {
    public int firstSetting = -1;
    public int secondSetting = -1;
}
