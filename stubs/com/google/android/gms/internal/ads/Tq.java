// Stand-in for the Mobile Ads click-signal appender: adds the click signals as the "ms" parameter.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

public class Tq {
    private final String signals;

    public Tq(String signals) {
        this.signals = signals;
    }

    public Uri a(Uri uri, Context context, View view, Activity activity) throws V4 {
        if (uri.getQueryParameter("ms") != null) {
            throw new V4("Query parameter already exists: ms");
        }
        return uri.buildUpon().appendQueryParameter("ms", signals).build();
    }
}
