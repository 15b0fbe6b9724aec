package com.cmcc.api.fpp.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the positioning client's background work (ServerLauncher: the record upload) while SecurityLogin is
 * started.
 */
public class LocationService extends Service {
	private ServerLauncher launcher;

	@Override
	public void onCreate() {
		super.onCreate();
		launcher = new ServerLauncher(this);
		launcher.start();
	}

	@Override
	public void onDestroy() {
		// The launcher started in onCreate is stopped before the service itself goes.
		launcher.stopLogin();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null, so the service can only be started, never bound.
		return null;
	}
}
