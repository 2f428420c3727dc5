// Stand-in for a Mobile Ads overlay queue message.
package com.google.android.gms.internal.ads;

public final class Lw {
    public final Fk frame;

    public Lw(Fk frame) {
        this.frame = frame;
    }
}
