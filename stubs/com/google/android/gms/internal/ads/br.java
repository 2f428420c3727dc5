// Stand-in for the Mobile Ads overlay message queue; the instance is its lock.
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;

public final class br {
    public final ArrayDeque<Lw> a = new ArrayDeque<>();
}
