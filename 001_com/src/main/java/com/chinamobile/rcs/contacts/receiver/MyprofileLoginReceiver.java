/*
 * Records the login state in MyProfileSP from two broadcast actions: the settings login action
 * stores true, and the other action stores false.
 */
package com.chinamobile.rcs.contacts.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileSP;

public class MyprofileLoginReceiver extends BroadcastReceiver {
	private String TAG = "Morgan";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Exact string match on the full action name; any other action falls through without
		// changing the saved state.
		if (action.equals("com.welravio.rcs.ui.activity.setting.Settings.loginState")) {
			// 手动登录
			MyProfileSP.saveLoginState(context, true);
			LogUtils.i(TAG, "Login successfully through manual way");
		} else if (action.equals("com.welravio.rcs.core.wrapper.impl.zenrimex.weblogentry")) {
			// 异网sim卡变动
			MyProfileSP.saveLoginState(context, false);
			LogUtils.i(TAG, "异网SIM卡变动");
		}
	}
}
