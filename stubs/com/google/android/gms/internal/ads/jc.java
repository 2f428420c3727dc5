// Stand-in for the Mobile Ads crash reporter: logs the reported error with where it happened.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class jc {
    private static final jc INSTANCE = new jc();

    public static jc b(Context context) {
        return INSTANCE;
    }

    public void a(String where, Throwable t) {
        Log.e("Ads", "Error in " + where, t);
    }

    public void report(String where, Throwable t) {
        a(where, t);
    }
}
