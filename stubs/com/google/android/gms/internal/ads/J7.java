// Stand-in for the Mobile Ads overlay message builder.
package com.google.android.gms.internal.ads;

public final class J7 {
    public static Lw v0(Fk frame) {
        return new Lw(frame);
    }
}
