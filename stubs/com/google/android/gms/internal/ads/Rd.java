// Stand-in for the Mobile Ads event receiver: keeps the events it was given.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

public final class Rd {
    public final ArrayList<H3_2> events = new ArrayList<>();

    public synchronized void d(H3_2 event) {
        events.add(event);
    }
}
