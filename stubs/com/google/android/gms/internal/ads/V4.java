// Stand-in for the Mobile Ads click-signal exception.
package com.google.android.gms.internal.ads;

public class V4 extends Exception {
    public V4(String message) {
        super(message);
    }
}
