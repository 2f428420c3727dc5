// Stand-in for the Mobile Ads CSI metrics: named timing values.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ConcurrentHashMap;

public final class ol {
    public final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public void a(String key, String value) {
        values.put(key, value);
    }
}
