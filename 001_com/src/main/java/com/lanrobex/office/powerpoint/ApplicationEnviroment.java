/*
 * Hands out a fresh object on every call that ignores its Context and reports fixed values.
 * Because PPT_BUILD_SDK is true, getCompanyName always returns "SDK".
 */
package com.lanrobex.office.powerpoint;

import android.content.Context;

public class ApplicationEnviroment {
	public static final boolean PPT_BUILD_SDK = true;

	public static ApplicationEnviroment getInstance(Context context) {
		ApplicationEnviroment instatnce = new ApplicationEnviroment(context);
		return instatnce;
	}

	private ApplicationEnviroment(Context context) {

	}


	public String getGoogleAnalyticsUid() {
		return "UA-00000000-0";
	}

	public String getCompanyName() {
		return PPT_BUILD_SDK ? "SDK" : "PRO";
	}

}
