/*
 * Turns every broadcast it receives into a start request for the SystemEventMonitor service, after
 * logging the intent.
 */
package com.welravio.rcs.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvono.business.service.SystemEventMonitor;
import com.welravio.rcs.util.LogF;

public class SystemEventReceiver extends BroadcastReceiver {

    private String tag = "hzz";

    @Override public void onReceive(Context context, Intent intent) {
        // A null intent is logged as the text null rather than dereferenced.
        LogF.d(tag, "onReceive intent = " + (intent != null ? intent.toString() : null));
        Intent intentService = new Intent(context, SystemEventMonitor.class);
        context.startService(intentService);
    }
}
