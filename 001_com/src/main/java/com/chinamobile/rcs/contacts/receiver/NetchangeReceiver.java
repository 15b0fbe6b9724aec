/*
 * Starts a local mark-number update through MarkNumberManager when connectivity changes and the
 * device is connected by wifi. It passes the application context rather than the receiver's
 * context.
 */
package com.chinamobile.rcs.contacts.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.welravio.rcs.util.AndroidUtil;

public class NetchangeReceiver extends BroadcastReceiver {
	/**
	 * 系统网络状态改变action
	 */
	public static final String ConnectChangeAction = "android.net.conn.CONNECTIVITY_CHANGE";
	
	/**
	 * 是否正在通过wifi更新
	 */
	private  boolean isUpdatingByWifi = false;
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		if (ConnectChangeAction.equals(intent.getAction()) && AndroidUtil.isNetworkConnectedByWifi(context)) {
			LogUtils.d("markNum", "NetchangeReceiver--" + "wifi network is OK!, thread name--" + Thread.currentThread().getName());
			// The flag keeps the same receiver instance from starting a second update. It is set
			// before updateLocal and is not cleared anywhere in this class, so later wifi events
			// on this instance only log.
			if (isUpdatingByWifi) {
				LogUtils.d("markNum",  "NetchangeReceiver--" + "is updating by wifi!, thread name--" + Thread.currentThread().getName());
			} else {
				isUpdatingByWifi = true;
				MarkNumberManager updateMarkNumberManager = MarkNumberManager.getInstance(context.getApplicationContext());
				updateMarkNumberManager.updateLocal();
			}
		}
		
	}
}
