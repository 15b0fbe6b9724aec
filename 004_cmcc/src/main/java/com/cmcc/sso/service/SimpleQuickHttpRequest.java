package com.cmcc.sso.service;

import android.content.Context;
import android.os.Bundle;

import com.cmcc.sso.service.core.BusinessThread;

/**
 * Runs one request in the SDK's own process when the SSO service can't be bound: a business
 * thread of its own takes the request and ends after the result.
 */
public class SimpleQuickHttpRequest {

	public interface Callback {
		void callback(Bundle bundle);
	}

	/**
	 * Each call starts a BusinessThread of its own and only then queues the bundle. The result
	 * comes back through callback.
	 */
	public void excute(Context context, Bundle values, Callback callback) {
		SsoServiceDao dao = new BusinessThread();
		dao.start(context);
		dao.addSimplePacket(values, callback);
	}
}
