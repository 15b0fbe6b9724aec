/*
 * Checks whether an account name is stored and, if none is, asynchronously looks up SIM
 * information to open a login screen suited to the SIM type. Each outcome is reported back through
 * a broadcast status code. isLogin returns at once, and the SIM callback runs later. On every
 * callback path, shareCalBack finishes the given activity.
 */
package com.welravio.rcs.util;

import android.app.Activity;
import android.content.Intent;

import com.cmic.module_main.ui.activity.SmsLoginActivity;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.welravio.rcs.mms.utils.ShareResultCoder;
import com.welravio.rcs.ui.activity.LoginDoubleGuideActivity;
import com.welravio.rcs.ui.activity.LoginSingleGuideActivity;

public class AppShareUtil {

	/**
	 * Written by the SIM callback and sent as the "simInfo" extra for SIM types 1 and 2.
	 */
	private SimInfo mSimInfo;
	
	public boolean isLogin(final Activity context) {
		// The result never waits for the SIM lookup: with no account name it is false even before
		// any login screen opens.
		boolean isExist = true;
		if (StringUtil.isEmpty(AccountManager2.getInstance().getAccountName(context))) {
			isExist = false;
			SimInfoManager.getInstance(context.getApplicationContext()).requestSimInfo(new SimInfoManager.SimInfoCallback() {
				
				@Override
				public void onSuccess(SimInfo simInfo) {
					boolean mServiced = false;
					mSimInfo = simInfo;
					int simType = simInfo.getSimType();
					// Type 4 opens the single guide, types 1 and 2 open the double guide with the
					// SimInfo, and types 3 and 5 open SMS login with skipState set. Any other type
					// reports 40008 and closes all activities.
					if (simType == 4) {
						mServiced = true;
						Intent intentSingle = new Intent(context, LoginSingleGuideActivity.class);
						context.startActivity(intentSingle);
					} else if (simType == 1) {
						mServiced = true;
						Intent unicomIntent = new Intent(context, LoginDoubleGuideActivity.class);
						unicomIntent.putExtra("simInfo", mSimInfo);
						context.startActivity(unicomIntent);
					} else if (simType == 5) {
						mServiced = true;
						Intent intent = new Intent(context, SmsLoginActivity.class);
						intent.putExtra("skipState", true);
						context.startActivity(intent);
					} else if (simType == 3) {
						mServiced = true;
						Intent intent = new Intent(context, SmsLoginActivity.class);
						intent.putExtra("skipState", true);
						context.startActivity(intent);
					} else if (simType == 2) {
						mServiced = true;
						Intent doubleIntent = new Intent(context, LoginDoubleGuideActivity.class);
						doubleIntent.putExtra("simInfo", mSimInfo);
						context.startActivity(doubleIntent);
					} else {
						shareCalBack("40008",true, context);
					}

					// Each routed case reports 40007 and finishes only the calling activity, so
					// the login screen just started stays open.
					if (mServiced) {
						shareCalBack("40007",false, context);
					}
				}
				
				@Override
				public void onFail(int errorCode) {
					// A failed SIM lookup reports 40002 and closes every activity.
					shareCalBack("40002",true, context);
				}
			});
		}
		return isExist;
	}
	
	

	/**
	 * 广播分享结果状态码并结束当前界面
	 */
	public void shareCalBack(String message,boolean finish, Activity activity) {
		// The code is encoded by ShareResultCoder before it is broadcast. The calling activity is
		// finished after the broadcast in both cases, and when finish is true all activities are
		// closed first.
		Intent intent = new Intent();
		intent.setAction("chinasofitcs.intent.action.RECEIVE");
		intent.putExtra("status_code", ShareResultCoder.getInstance().encode(message));
		activity.sendBroadcast(intent);
		if (finish){
			RcsApplication.finishAllActivities();
		}
		activity.finish();
	}
}
