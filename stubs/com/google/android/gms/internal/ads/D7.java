// Stand-in for a Mobile Ads flag: its default value; s() reads its current value.
package com.google.android.gms.internal.ads;

import adsconfig.AdsConfig;

public final class D7 {
    public final Object defaultValue;

    public D7(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object s() {
        return AdsConfig.instance.flags.a(this);
    }
}
