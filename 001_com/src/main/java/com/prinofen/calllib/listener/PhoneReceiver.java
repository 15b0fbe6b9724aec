/*
 * Broadcast receiver that, on any broadcast except a new outgoing call, registers a phone-state
 * listener with the telephony service; that listener forwards each call-state change to the
 * callback set by setTelePhonyWorkListener.
 */
package com.prinofen.calllib.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 电话的接受器
 * 
 */
public class PhoneReceiver extends BroadcastReceiver
{
	/**
	 * Stays null until set; while null, call-state changes are dropped.
	 */
	DoTelePhonyWorkListener telePhonyWorkListener;

	/**
	 * 自身的监听器
	 */
	PhoneStateListener listener = new PhoneStateListener()
	{
		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			super.onCallStateChanged(state, incomingNumber);
			if (telePhonyWorkListener != null)
			{
				telePhonyWorkListener.onCallStateChanged(state, incomingNumber);
			}
		}
	};

	public interface DoTelePhonyWorkListener
	{
		/**
		 * 通话状态回调
		 * 
		 * @param state
		 * @param incomingNumber
		 */
		public void onCallStateChanged(int state, String incomingNumber);
	}

	public void setTelePhonyWorkListener(DoTelePhonyWorkListener telePhonyWorkListener)
	{
		this.telePhonyWorkListener = telePhonyWorkListener;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Outgoing-call broadcasts are skipped; every other action leads to the registration
		// below.
		if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The same listener instance is registered each time, and LISTEN_CALL_STATE limits it
			// to call-state callbacks.
			tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
}
