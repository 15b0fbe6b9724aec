package com.cmcc.sso.dynamic;

import android.content.Context;

import com.cmcc.sso.sdk.auth.AuthnHelperCore;
import com.cmcc.sso.sdk.auth.IAuthHelper;

/**
 * Gives AuthnHelper the helper that does the work: the SDK core built into the app, initialised
 * with the caller's context.
 */
public class AuthHelperLoader {

	public static IAuthHelper loadHelper(Context context) {
		IAuthHelper helper = new AuthnHelperCore();
		// init runs before the helper is returned, so callers get it ready to use.
		helper.init(context);
		return helper;
	}
}
