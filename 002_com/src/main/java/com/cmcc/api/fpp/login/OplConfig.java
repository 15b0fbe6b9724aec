/*
 * Listens for "android.intent.action.SIG_STR" broadcasts and keeps the latest GSM and CDMA signal
 * values in fields, which getSignal then returns by network type. register attaches the receiver
 * once. unregister detaches it and clears the static state, so the next getInstance builds a new
 * instance and a new receiver.
 */
package com.cmcc.api.fpp.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class OplConfig {
	private static OplConfig instance;
	private static Context context;
	/**
	 * Stays 0, like cdmaSignal, until a matching broadcast arrives.
	 */
	private int gsmSignal;
	private int cdmaSignal = 0;
	private boolean registered = false;
	private static SignalReceiver signalReceiver;
	

	private OplConfig() {
		if (signalReceiver == null) {
			signalReceiver = new SignalReceiver();
		}
	}

	public static OplConfig getInstance() {
		if (instance == null) {
			instance = new OplConfig();
		}

		return instance;
	}

	public static boolean isInstanceCreated() {
		return instance != null;
	}

	/**
	 * "g" and "l" return the GSM value and "c" returns the CDMA value; null or any other key
	 * returns 0.
	 */
	public int getSignal(String networkType) {
		if (networkType == null) {
			return 0;
		}

		if (networkType.equals("g") || networkType.equals("l")) { // gsm or
																	// lte
			return gsmSignal;

		} else if (networkType.equals("c")) { // cdma signal
			return cdmaSignal;
		}

		return 0;
	}

	class SignalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				boolean gsm = bundle.getBoolean("isGsm");
				if (gsm) {
					// A non-zero "asu" is preferred; otherwise "GsmSignalStrength" goes through
					// the same formula, so both being 0 gives -113.
					if (bundle.getInt("asu") != 0) {
						// Converts ASU to dBm as asu * 2 - 113; for example, asu 15 gives -83.
						gsmSignal = bundle.getInt("asu") * 2 - 113;
					} else {
						gsmSignal = bundle.getInt("GsmSignalStrength") * 2
								- 113;
					}
				} else {
					// A CdmaDbm of -1 keeps the previous value.
					if (bundle.getInt("CdmaDbm") != -1) {
						cdmaSignal = bundle.getInt("CdmaDbm");
					}
				}
			}
		}
	}

	public void  register(Context activity) {
		synchronized (OplConfig.class) {
			// The receiver is registered only once; later calls, even with another context, do
			// nothing until unregister clears the context.
			if (context == null) {
				if (!registered) {
					context = activity;
					IntentFilter filter = new IntentFilter();
					filter.addAction("android.intent.action.SIG_STR");
					context.registerReceiver(signalReceiver, filter);
					registered = true;
				}
			}			
		}
	}
	
	public void unregister() {
		synchronized (OplConfig.class) {
			if (context != null) {
				if (signalReceiver != null) {
					if (registered) {
						try {
							context.unregisterReceiver(signalReceiver);
						} catch (Throwable e) {
							// failures while unregistering are ignored
						} finally {
							// The finally block resets state even if unregistering throws, so a
							// later register starts fresh.
							instance = null;
							context = null;
							signalReceiver = null;
							registered = false;
						}
					}
				}
			}
		}
	}
}
