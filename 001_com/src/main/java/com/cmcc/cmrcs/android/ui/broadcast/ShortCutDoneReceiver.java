/*
 * Receives a broadcast, logs the intent, and shows an "added" toast whatever the intent holds.
 */
package com.cmcc.cmrcs.android.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcc.cmrcs.android.widget.BaseToast;
import com.ixvono.common.utils.LogF;

public class ShortCutDoneReceiver extends BroadcastReceiver {


    private String TAG = "ShortCutDoneReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check keeps the log line from calling toString on a missing intent.
        LogF.d(TAG, "onReceive intent = " + (intent != null ? intent.toString() : null));
        BaseToast.show(context, "已添加");
    }
}
