// Stand-in for the Mobile Ads client flags that pick the initialization thread.
package com.google.android.gms.internal.ads;

public final class j8 {
    public static final D7 a = new D7(false);
    public static final D7 b = new D7(false);
}
