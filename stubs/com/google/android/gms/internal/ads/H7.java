// Stand-in for the Mobile Ads flag registry: the flags these files read.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class H7 {
    // gads:init_on_bg_thread
    public static final D7 Ra = new D7(false);
    // gads:signal_processor_for_click:enabled
    public static final D7 Ib = new D7(false);
    // gads:lmd_overlay_id:keep
    public static final D7 ib = new D7(false);

    // Flags here live only in memory with their defaults, so there is nothing to load per context.
    public static void a(Context context) {
        context.getClass();
    }
}
