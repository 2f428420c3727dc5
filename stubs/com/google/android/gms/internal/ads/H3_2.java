// Stand-in for a Mobile Ads event.
package com.google.android.gms.internal.ads;

public final class H3_2 {
}
