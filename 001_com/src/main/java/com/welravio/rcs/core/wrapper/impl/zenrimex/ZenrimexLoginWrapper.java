/*
 * Routes the LoginApi calls to static methods: login and relogin go to ZenrimexRegister, and state
 * listeners are added through ZenrimexDelegate.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import android.app.Application;

import com.welravio.rcs.core.wrapper.LoginApi;
import com.welravio.rcs.util.LogF;

/**
 * Login facade that forwards to ZenrimexRegister and ZenrimexDelegate; it keeps no login state of
 * its own.
 */
public class ZenrimexLoginWrapper implements LoginApi {
	private static final boolean DEBUG = true;
	private static final String TAG = "ZenrimexLoginWrapper";
	private static ZenrimexLoginWrapper zenrimexLoginInterface = null;
	private Application application;

	public static ZenrimexLoginWrapper getInstance() {
		if (zenrimexLoginInterface == null) {
			zenrimexLoginInterface = new ZenrimexLoginWrapper();
		}
		return zenrimexLoginInterface;
	}

	@Override
	public void login(String name, String password) {
		if (DEBUG)
			LogF.eSecureLog(TAG, String.format("login: %s", name));
		ZenrimexRegister.rcslogin(name, password);
	}

	public void init(Application application) {
		this.application = application;
	}

	@Override
	public void relogin() {
		// Passes no credentials, so whatever ZenrimexRegister kept from an earlier login is what
		// it retries with.
		ZenrimexRegister.startRelogin();
	}

	@Override
	public void registerRegStateListener(ZenrimexDelegate.RegisterListener listener) {
		ZenrimexDelegate.addRegisterListener(listener);
	}
}
