package com.cmcc.sso.sdk.auth;

import org.json.JSONObject;

/**
 * Receives the result of an SDK call as the JSON object that AuthnResult builds.
 */
public interface TokenListener {
	void onGetTokenComplete(JSONObject jsonobj);
}
