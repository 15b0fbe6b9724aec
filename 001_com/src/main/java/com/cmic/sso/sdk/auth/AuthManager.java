package com.cmic.sso.sdk.auth;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cmic.sso.sdk.AuthParams;
import com.cmic.sso.sdk.middleware.Middleware;

import org.json.JSONObject;

import java.util.Map;

/**
 * Re-authenticates expired key material with the sign-in server, before the call returns.
 */
public class AuthManager {

    @SuppressLint("StaticFieldLeak")
    private static AuthManager instance;

    /**
     * The context is used only here, on first creation; contexts passed to later getInstance calls
     * are ignored.
     */
    private AuthManager(Context context) {
        com.cmic.sso.sdk.utils.SpStore.init(context);
    }

    public static synchronized AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager(context);
        }
        return instance;
    }

    /** Sends the params (btid, sqn...) to the server; the callback hears whether it accepted them. */
    public void authenticate(AuthParams params, Middleware.AuthCallback callback) {
        JSONObject request = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : params.asMap().entrySet()) {
                request.put(e.getKey(), e.getValue());
            }
        } catch (org.json.JSONException e) {
            // Either way the callback is called exactly once.
            callback.onResult(false);
            return;
        }
        // post blocks on the network, so authenticate must not run on the main thread. The
        // callback runs on the caller's thread before the method returns.
        JSONObject result = AuthnHelper.post("/authenticate", request);
        callback.onResult(result.optInt("resultCode", -1) == 103000);
    }
}
