// Stand-in for a Mobile Ads event listener.
package com.google.android.gms.internal.ads;

public interface G3_2 {
    void i(H3_2 event);
}
