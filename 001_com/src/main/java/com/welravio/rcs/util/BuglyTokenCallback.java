package com.welravio.rcs.util;

import com.welravio.rcs.core.sim.SimInfoManager;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Handles SIM token results: a successful account/password lookup sets the crash-report user id to
 * SimInfoManager.openId, and the other callbacks only log.
 */
final class BuglyTokenCallback implements SimInfoManager.TokenCallback {

	@Override
	public void onSuccess(String account, String password) {
		String openId = SimInfoManager.openId;
		CrashReport.setUserId(openId);
		LogF.eSecureLog("BuglyHelper", "account:" + account + "--openid:" + openId);
	}

	@Override
	public void onFail(int code) {
		LogF.d("BuglyHelper", "getRcsAuthAndPassword onFail:" + code);
	}

	@Override
	public void onSuccess(String token) {
		LogF.d("BuglyHelper", "getRcsAuthAndPassword token:" + token);
	}
}
