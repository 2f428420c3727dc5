// Stand-in for a Mobile Ads overlay frame.
package com.google.android.gms.internal.ads;

public final class Fk {
}
