/*
 * On a SIM change, blanks the saved login preferences, clears the database cache and the current
 * number, and only then sends two broadcasts with no extras.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welravio.rcs.core.database.DatabaseHelperProvider;
import com.welravio.rcs.core.sim.SimInfoManager;

public class LoginCacheUtil {

	private static final String TAG = "LoginCacheUtil";
	//清除本地缓存广播
	public static final String LOGIN_CLEAR_LOCAL_CACHE = "com.welravio.rcs_CLEAR_LOCAL_CACHE";

	/**
	 * 更改sim时清除保存的账号信息
	 */
	public static void simChangedClearLocalCache(Context context) {
		LogF.e(TAG, "  simChangedClearLocalCache...");
		SharedPreferences sp = context.getSharedPreferences("rcs_sp",
				Context.MODE_MULTI_PROCESS);
		// Keys are set to "" rather than removed, so readers get an empty string, not their own
		// default; each commit writes synchronously.
		sp.edit().putString("cmcc_number_fortoken", "").commit();
		sp.edit().putString("cmcc_password_fortoken", "").commit();
		sp.edit().putString("cmcc_number", "").commit();
		sp.edit().putString("auto_login", "").commit();
		DatabaseHelperProvider.getInstance(context).clearCache(context);
		SimInfoManager.getInstance(context).setCurrentNumber("");
		context.sendBroadcast(new Intent("com.heduohao.sim.change.action"));
		context.sendBroadcast(new Intent(LoginCacheUtil.LOGIN_CLEAR_LOCAL_CACHE));
	}
}
