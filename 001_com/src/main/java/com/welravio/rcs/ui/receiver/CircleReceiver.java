/*
 * Receives a broadcast, logs it and aborts it, so that an ordered broadcast goes no further down
 * the receiver chain.
 */
package com.welravio.rcs.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CircleReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("CircleSDK", " CircleReceiver onReceive ");
		abortBroadcast();
	}

}
