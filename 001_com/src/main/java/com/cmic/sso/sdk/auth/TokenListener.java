package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

/**
 * Answer of a sign-in call: resultCode (103000 is success) and, by call, token, securityphone,
 * openId, operatortype or resultDesc.
 */
public interface TokenListener {
    void onGetTokenComplete(JSONObject jsonObject);
}
