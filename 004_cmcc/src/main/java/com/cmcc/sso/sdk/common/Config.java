package com.cmcc.sso.sdk.common;

import android.content.Context;

import com.cmcc.sso.config.SsoConfig;
import com.cmcc.sso.dynamic.SdkLogManager;

/**
 * The SDK's own version (SsoConfig.version) and the file its log goes to.
 */
public class Config {

	/**
	 * Built once at class load; a version "x" gives "ANDIDMP-ANDROIDVx".
	 */
	public static final String CMCC_SSO_SDK_VERION = "ANDIDMP-ANDROIDV" + getVersionNum();

	public static String getVersionNum() {
		return SsoConfig.version;
	}

	public static String getLogFilePath(Context context) {
		return SdkLogManager.getLogFilePath(context);
	}
}
