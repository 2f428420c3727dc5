// Stand-in for Play Billing's internal logging and intent helper (zzb): warnings and the billing
// result carried in an activity result intent.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import billing.BillingResult;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class n0_2 {
    public static void g(String tag, String message) {
        Log.w(tag, message);
    }

    public static BillingResult d(Intent intent, String tag) {
        if (intent == null) {
            g("BillingHelper", "Got null intent!");
            return new BillingResult(BillingResponseCode.ERROR, "An internal error occurred.");
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            g(tag, "Unexpected null bundle received!");
            return new BillingResult(BillingResponseCode.ERROR, "An internal error occurred.");
        }
        Object code = extras.get("RESPONSE_CODE");
        int responseCode = code == null ? BillingResponseCode.OK
                : code instanceof Integer ? (Integer) code : BillingResponseCode.ERROR;
        return new BillingResult(responseCode, extras.getString("DEBUG_MESSAGE", ""));
    }
}
