// Stand-in for the Mobile Ads request checker: only a well-formed ad unit id may be served.
package adchecks;

import adsutil.AdLog;

import android.content.Context;

import java.util.regex.Pattern;

public final class AdRequestChecker {
    private static final Pattern AD_UNIT = Pattern.compile("ca-app-pub-\\d+/\\d+");

    public boolean check(Context context, String adUnitId, String adParams) {
        return adUnitId != null && AD_UNIT.matcher(adUnitId).matches();
    }

    public void handleUnavailable(Context context, String adUnitId, String adParams) {
        AdLog.logInfo("Ad unit " + adUnitId + " is unavailable for " + context.getPackageName());
    }
}
