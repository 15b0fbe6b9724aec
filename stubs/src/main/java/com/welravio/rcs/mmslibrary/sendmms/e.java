// Stand-in for an obfuscated helper of the relocated MMS sending library (mmslibrary.sendmms, not served under this
// name): the SIM subscription that a message broadcast belongs to.
package com.welravio.rcs.mmslibrary.sendmms;

import android.content.Intent;
import android.telephony.SubscriptionManager;

public class e {

    /** The intent's "subscription" extra, else the default SMS subscription. */
    public static int a(Intent intent) {
        return intent.getIntExtra("subscription", SubscriptionManager.getDefaultSmsSubscriptionId());
    }
}
