// Stand-in for the Mobile Ads ad-activity background task; c is the AdActivityHost.
package com.google.android.gms.internal.ads;

public final class Hd {
    public final Object c;

    public Hd(Object host) {
        this.c = host;
    }
}
