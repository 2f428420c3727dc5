// Stand-in for a Mobile Ads overlay event: a is the event code, b the overlay id.
package com.google.android.gms.internal.ads;

public final class Vt {
    public final int a;
    public final String b;

    public Vt(int code, String overlayId) {
        this.a = code;
        this.b = overlayId;
    }
}
