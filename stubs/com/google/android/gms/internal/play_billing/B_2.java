// Stand-in for a Play Billing internal holder of the empty y_2.
package com.google.android.gms.internal.play_billing;

public final class B_2 {
    public static final y_2 Y = new y_2();
}
