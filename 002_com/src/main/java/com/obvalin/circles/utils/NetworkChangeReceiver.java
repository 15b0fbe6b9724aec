/*
 * Listens for connectivity broadcasts and passes the outcome to the shared CircleContext
 * singleton: hasNetwork() when an active network is available, and notNetwork() otherwise. The
 * receiver keeps no state, so each broadcast is judged only by the network that is active when it
 * arrives.
 */
package com.obvalin.circles.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.utils.log.LogF;

/**
 * Notifies the circle context when network connectivity appears or goes away.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	private static final String TAG = NetworkChangeReceiver.class
			.getSimpleName();

	public NetworkChangeReceiver() {
		super();
		if (LogF.DEBUG) {
			LogF.d(TAG, "NetworkChangeReceiver = " + this);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (LogF.DEBUG) {
			LogF.d(TAG, "onReceive onReceive ");
		}
		String action = intent.getAction();

		// Other actions are ignored. The intent must carry an action, because equals is called on
		// it.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();

			// A null result means there is no default network, so it is reported through
			// notNetwork() just like an unavailable one.
			if (info != null && info.isAvailable()) {
				if (LogF.DEBUG) {
					LogF.d(TAG, "network isAvailable ");
				}
				CircleContext.getCircleContext().hasNetwork();
			} else {
				if (LogF.DEBUG) {
					LogF.d(TAG, "network !isAvailable ");
				}
				CircleContext.getCircleContext().notNetwork();
			}

		}
	}
}
