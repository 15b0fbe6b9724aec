package com.cmcc.sso.sdk.auth;

import android.os.Bundle;

/**
 * A queued SDK request: the bundle sent to the SSO service and the listener of its result.
 */
class Request {
	/**
	 * Both fields are final, so a queued request keeps its bundle and listener.
	 */
	private final Bundle bundle;
	private final TokenListener callback;

	Request(Bundle bundle, TokenListener callback) {
		this.bundle = bundle;
		this.callback = callback;
	}

	Bundle getBundle() {
		return bundle;
	}

	TokenListener getCallback() {
		return callback;
	}
}
