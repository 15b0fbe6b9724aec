package com.welravio.rcs.business.logic;

import android.content.Context;

import com.welravio.rcs.core.account.AccountManager2;

/**
 * The older client's business logic registry; its requests to the account's services name the user by
 * {@link #getPhoneNumber(Context)}.
 */
public class GroupOperationRegistry {

	/** The logged-in user's number, "" before a login. */
	public static String getPhoneNumber(Context context) {
		// Read on each call, nothing kept here, so the answer follows a change of login.
		return AccountManager2.getInstance().getLoginNumber(context);
	}
}
