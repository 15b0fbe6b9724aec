/*
 * Service that takes an array of phone numbers under the "photo_phones" extra and passes it to
 * downLoadPhoto. This happens either when the service is started or once a binding made through
 * its own bindService connects. The binder returns the service instance itself, so bound callers
 * in the same process can call it directly. startServices is the start-side entry point and copies
 * a bundle into the intent.
 */
package com.chinamobile.rcs.contacts.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

public class DownloadImagesService extends Service {

	private String[] phones;

	private IBinder downloadBinder = new DownloadBinder();

	@Override
	public IBinder onBind(Intent arg0) {
		return downloadBinder;
	}

	public class DownloadBinder extends Binder {
		public DownloadImagesService getService() {
			return DownloadImagesService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String[] photoPhones = bundle.getStringArray("photo_phones");
				// Null or empty arrays are skipped, so a start without numbers does only the
				// default start handling.
				if(photoPhones!=null && photoPhones.length>0){
					downLoadPhoto(photoPhones);
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Stores the numbers before binding so the connection callback can read them. A bundle without
	 * the extra sets phones to null; an intent without extras keeps the previous value.
	 */
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		Bundle bundle = service.getExtras();
		if (bundle != null) {
			phones = bundle.getStringArray("photo_phones");
		}
		return super.bindService(service, conn, flags);
	}

	public boolean bindService(Intent service) {
		return bindService(service, conn, BIND_AUTO_CREATE);
	}

	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			if (phones != null && phones.length > 0) {
				downLoadPhoto(phones);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}
	};

	private void downLoadPhoto(String[] phones) {

	}

	public static void startServices(Context context, Bundle bundle) {
		Intent intent = new Intent(context, DownloadImagesService.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startService(intent);
	}
}
