// Stand-in for the Mobile Ads tagging singleton: its request checker, error reporter and clock.
package tagging;

import adchecks.AdRequestChecker;

import com.google.android.gms.internal.ads.jc;

import java.time.Clock;

public final class TaggingManager {
    public static final TaggingManager instance = new TaggingManager();

    public final AdRequestChecker checker = new AdRequestChecker();
    public final jc errorReporter = jc.b(null);
    public final Clock clock = Clock.systemUTC();
}
