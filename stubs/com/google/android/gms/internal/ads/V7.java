// Stand-in for the Mobile Ads JavaScript runner; c is the ClickTracker whose web view runs it.
package com.google.android.gms.internal.ads;

public final class V7 {
    public final Object c;

    public V7(Object tracker) {
        this.c = tracker;
    }
}
