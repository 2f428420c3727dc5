// Stand-in for the Mobile Ads flag registry: the flags these files read.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class H7 {
    public static final D7 Ra = new D7(false);
    public static final D7 Ib = new D7(false);
    public static final D7 ib = new D7(false);

    public static void a(Context context) {
        context.getClass();
    }
}
