/*
 * Keeps one shared LoginManager, created lazily under a class lock by either getter, logs each
 * login before handing it to the base class, and lets clear() shut down and drop the instance so a
 * later getter builds a new one.
 */
package com.obvalin.circles.manager;

import android.content.Context;

import com.obvalin.circles.utils.log.LogF;

/**
 * @description: 登录管理类，单例
 */
public class LoginManager extends BaseLoginManager {

	private static LoginManager INSTANCE = null;

	/**
	 * A null context leaves the base class context unset, which is what getLoginManager()
	 * produces.
	 */
	private LoginManager(Context context) {
		if (null != context) {
			setContext(context);
		}
	}

	/**
	 * Whichever getter runs first decides whether the shared instance gets a Context; a Context
	 * passed afterwards to getInstance is ignored.
	 */
	public static final LoginManager getLoginManager() {
		synchronized (LoginManager.class) {
			if (null == INSTANCE) {
				INSTANCE = new LoginManager(null);
			}
		}
		return INSTANCE;
	}

	final static LoginManager getInstance(Context context) {
		synchronized (LoginManager.class) {
			if (null == INSTANCE) {
				INSTANCE = new LoginManager(context);
			}
		}
		return INSTANCE;
	}

	@Override
	public void login(TokenResponseHandler responseHandler) {
		LogF.d(TAG, "LoginManager logining... ");
		super.login(responseHandler);
	}
	
	/**
	 * After onDestory and nulling, the next getter call constructs a fresh instance.
	 */
	public static void clear(){
		if (null != INSTANCE) {
			INSTANCE.onDestory();
			INSTANCE = null;
		}
	}
}
