/*
 * Opens the QR-code capture screen whenever this broadcast arrives, and forwards the
 * FROM_MY_DEVICE flag from the incoming intent.
 */
package com.welravio.rcs.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.prinofen.zxing.qrcode.activity.CaptureActivity;

public class QrLoginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent receivedIntent) {
        Log.d("QrLoginReceiver", "onReceive intent = " + (receivedIntent != null ? receivedIntent.toString() : null));
        
        Intent intent = new Intent(context, CaptureActivity.class);
        if (receivedIntent != null) {
            // The extra is copied only when it is true, so a false or missing flag leaves the new
            // intent without it.
            boolean fromMyDevice = receivedIntent.getBooleanExtra("FROM_MY_DEVICE", false);
            if (fromMyDevice) {
                intent.putExtra("FROM_MY_DEVICE", fromMyDevice);
            }
        }
        // This flag is required because the activity is started from a receiver context rather
        // than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
