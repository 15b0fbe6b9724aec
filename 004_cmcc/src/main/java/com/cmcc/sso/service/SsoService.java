package com.cmcc.sso.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cmcc.sso.service.core.BusinessThread;

/**
 * The SSO service that AuthnHelperCore binds in the app's own package: each request bundle goes
 * to one business thread, which answers through the request's callback.
 */
public class SsoService extends Service {
	private BusinessThread mBusinessThread;

	private final ISsoService.Stub mBinder = new ISsoService.Stub() {
		@Override
		public void callback(Bundle values, IPCCallback callback) {
			// This runs on a binder thread and only hands the bundle to the queue. onCreate always
			// runs before onBind, so mBusinessThread is already set here.
			mBusinessThread.addPacket(values, callback);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mBusinessThread = new BusinessThread();
		mBusinessThread.start(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		// The thread is stopped before the service goes, so no packet is taken after destruction.
		mBusinessThread.cancelThread();
		super.onDestroy();
	}
}
