package com.welravio.rcs.ui.fragment;

import android.content.Context;

import com.obvalin.onlinehall.sdk.IOnlineHallListener;
import com.obvalin.onlinehall.sdk.ITokenListener;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.util.YoushuUtil;

/**
 * What the program hands the online hall (SdkManager.init): the signed-in user's token, as the
 * program's other services take it (SimInfoManager.requestOnlineToken), and its page events,
 * counted under the program's "bus" events as the hall's entries are.
 */
public class OnlineHallHost implements IOnlineHallListener {

	private final Context mContext;

	public OnlineHallHost(Context context) {
		// Only the application context is kept, so a token request that is still pending holds no
		// screen.
		mContext = context.getApplicationContext();
	}

	@Override
	public void getToken(final ITokenListener listener) {
		SimInfoManager.getInstance(mContext).requestOnlineToken(new SimInfoManager.TokenCallback() {
			// The account and password form is not passed on: the hall is answered only through
			// the token form or a failure.
			@Override
			public void onSuccess(String account, String password) {
			}

			@Override
			public void onSuccess(String token) {
				listener.onSuccess(token);
			}

			@Override
			public void onFail(int errorCode) {
				// The hall takes the error as text, so the code goes over as its decimal digits,
				// for example 401 becomes "401".
				listener.onFailed(String.valueOf(errorCode));
			}
		});
	}

	@Override
	public void buriedPoint(String pointId, String obj) {
		// Only the point id is counted; obj is not recorded.
		YoushuUtil.onEventVersionNew(mContext, "bus", pointId);
	}

	@Override
	public void selectContact(Context context, int type) {
		// no screen of the hall asks its host for a contact
	}
}
