/*
 * Login callbacks report a string map of response values, a Volley error, or a verify-code demand.
 */
package core.httpmail.request;

import com.android.volley.VolleyError;

import java.util.HashMap;

public interface LoginRequestListener {
	void onLoginResponse(HashMap<String, String> loginValue);

	void onLoginErrorResponse(VolleyError volleyError);
	
	void onLoginSpNeedVerifyCode();
}
