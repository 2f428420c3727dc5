// Stand-in for a Play Billing internal list type; only its empty instance B_2.Y is read.
package com.google.android.gms.internal.play_billing;

public final class y_2 {
}
