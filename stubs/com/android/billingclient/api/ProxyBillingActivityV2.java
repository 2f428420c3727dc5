// Stand-in for Play Billing's ProxyBillingActivityV2: the activity that hosts the external-offer
// dialog; v0 hears the dialog's response code.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver v0;
}
