/*
 * Keeps a started, unbound background service whose creation turns on MessageReceiver's
 * content-change listening; startPushService is the entry point.
 */
package com.chinamobile.rcs.contacts.donotdistrube.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.chinamobile.rcs.contacts.donotdistrube.receiver.MessageReceiver;
import com.chinamobile.rcs.contacts.utils.LogUtils;

public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.e("LOGIN", "开启服务 ");
		// onCreate runs once per service lifetime, so repeated startPushService calls do not
		// register again while the service is running.
		MessageReceiver.getInstance().addOnContentChange();
	}

	public static void  startPushService(Context context){
		context.startService(new Intent(context,PushService.class));
	}

}
