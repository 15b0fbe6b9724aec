/*
 * Logs in with a GET that carries session data instead of a password, aimed at either a given
 * mirror host or the host of the account's login URL. A successful reply is handled like
 * LoginRequest's: the session values are stored and a delayed broadcast is sent. Every failure
 * code collapses into one error carrying the server summary. Unlike LoginRequest, JSON parse
 * failures are also reported to the error callback.
 */
package core.httpmail.request;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import core.LibCommon;
import core.helper.Account;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SSLLoginRequest extends StringRequest 
{

	public SSLLoginRequest(final Context context, final Account account, String mirrorAddress,
			String sessionData, final LoginRequestListener loginListener) 
	{
		// No headers and no body are sent; all login data travels in the query string.
		super(Method.GET, getLoginUrl(account, mirrorAddress, sessionData),
				null, null, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String summary = "";
                    try {
                        summary = json.getString("summary");
                    } catch (Exception e) {
                    }
                    HashMap<String, String> lValue = new HashMap<String, String>();
                    if (code.equalsIgnoreCase("S_OK")) {
                        JSONObject var_object = json.getJSONObject("var");
                        final String sid = var_object.getString("sid");
                        final String cookie = var_object.getString("attrs");
                        final String mobileNumber = var_object.getString("mobileNumber");
                        // corpId must be numeric; otherwise JSONException routes to the error
                        // callback below.
                        final String corpId = String.valueOf(var_object.getInt("corpId"));
                        final String trueName = var_object.getString("trueName");
                        lValue.put("sid", sid);
                        lValue.put("cookie", cookie);
                        lValue.put("mobileNumber", mobileNumber);
                        lValue.put("trueName", trueName);
                        lValue.put("summary", summary);
                        lValue.put("corpId", corpId);
                        // Uses the same comma-joined format as LoginRequest, so both login paths
                        // leave the same saved value.
                        LibCommon.saveLoginStringValue(context, account.getEmail(),
                                sid + "," + cookie + "," + mobileNumber + "," + corpId);
                        try {
                            final Intent intent = new Intent();
                            intent.setAction(LibCommon.CALENDAR_STATUS_CHANGED);
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("sid", sid);
                            intent.putExtra("rmkey", cookie.replace("RMKEY=", ""));
                            intent.putExtra("mobilenumber", mobileNumber);
                            intent.putExtra("email", account.getEmail());
                            // The broadcast is restricted to this app's package and sent 2000 ms
                            // later on the Handler's Looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    context.sendOrderedBroadcast(intent, null);
                                }
                            }, 2000);
                        } catch (Exception e) {
                        }
                    } else {

                        // Any non-S_OK code clears sid and cookie and reports the summary, then
                        // still falls through to onLoginResponse.
                        lValue.put("sid", "");
                        lValue.put("cookie", "");
                        lValue.put("summary", summary);
                        loginListener.onLoginErrorResponse(new VolleyError(summary));//登录失败
                    }

                    loginListener.onLoginResponse(lValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure reaches the listener with the exception message.
                    loginListener.onLoginErrorResponse(new VolleyError(e.getMessage()));
                }
            }
        }, new Response.CommonListener()
		{

			@Override
			public void onProccessResponse(int state) {
				
			}

			@Override
			public void onProccessPost(int read, int total) {
				
			}

			@Override
			public void onErrorResponse(VolleyError error)
			{
				// Transport errors are only forwarded; no password-change broadcast is sent here.
				loginListener.onLoginErrorResponse(error);
			}
		}, false, false);
	}

	public static String getLoginUrl(Account account, String mirroAddress, String sessionData)
	{
		String loginUrl;
		// TextUtils.isEmpty is true for both null and "", so either one falls back to the
		// account's host.
		if(TextUtils.isEmpty(mirroAddress))
		{
			loginUrl = getLoginUrlByAccount(account);
			try
			{
				URL url = new URL(loginUrl);
				// Only the host is kept, so the scheme, port and path of the account URL are
				// dropped; sessionData is inserted without URL-encoding.
				loginUrl = String.format("http://%s/webmail/login/smapssid.do?SMAP_SESSION_DATA=%s", url.getHost(), sessionData);
			}
			catch (MalformedURLException e)
			{
				// An unparsable account URL falls back to the built-in default host.
				e.printStackTrace();
				//登录地址不是合法的URL时，使用默认镜像地址
				loginUrl = String.format("http://%s/webmail/login/smapssid.do?SMAP_SESSION_DATA=%s", "mail.corp.example", sessionData);
			}
		}
		else
		{
			// The mirror address is used verbatim as the authority, so it may include a port.
			loginUrl = String.format("http://%s/webmail/login/smapssid.do?SMAP_SESSION_DATA=%s", mirroAddress, sessionData);
		}
		
		return loginUrl;
	}
	
	public static String getLoginUrlByAccount(Account account) {
		// Turns every "http" in the account URL into "https"; the caller uses only the host from
		// the result.
		String loginUrl = LibCommon.getHttpUrlByAccount(account).replace("http", "https");
		return loginUrl;

	}
}
