package com.cmcc.sso.service;

import android.content.Context;
import android.os.Bundle;

/**
 * The request queue behind the SSO service: started once, then fed request bundles with the
 * callback for each result.
 */
public interface SsoServiceDao {

	/**
	 * Call this once, before either add method. Both callers shown here do so.
	 */
	void start(Context context);

	void addPacket(Bundle values, IPCCallback callback);

	void addSimplePacket(Bundle values, SimpleQuickHttpRequest.Callback callback);
}
