/*
 * Asks the server for the account's register ID with a GET that carries a session id and headers
 * built by LibCommon from the account email. An S_OK reply passes the "var" string and the account
 * to the listener. An invalid-session code calls onSessionValid, and transport errors go to
 * onGetRegisterMailNameErrorResponse. Any other code, and any JSON parse failure, produce no
 * callback at all.
 */
package core.httpmail.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import core.LibCommon;
import core.helper.Account;
import core.helper.net.BaseJsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRegisterMailNameRequest extends BaseJsonRequest {

	// 获取用户输入的邮箱密码
	private static String getPasswordFromAccount(Account account) {
		return account.getPwd();
	}

	public GetRegisterMailNameRequest(final Context context,
			final Account account,
			final GetRegisterMailNameRequestListener listener) {
		super(
				BaseJsonRequest.Method.GET,
				"http://192.168.9.93/RmWeb/mail?func=user:queryRegisterId&sid="
						+ LibCommon.buildHttpSid(context, account.getEmail()),
				LibCommon.buildHttpHeader(context, account.getEmail()),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("--test---", response.toString());
						try {
							String code = response.getString("code");
							// Codes are compared case-insensitively.
							if (code.equalsIgnoreCase("S_OK")) {
								String register_mail_name = response
										.getString("var");
								Log.e("test", register_mail_name);
								listener.onGetRegisterMailNameResponse(account,
										register_mail_name);
							} else if (code
									.equalsIgnoreCase("FA_INVALID_SESSION")) {
								listener.onSessionValid();
							}
						} catch (JSONException e) {
							// A reply missing "code" or "var" is only printed; the listener is
							// never told.
							e.printStackTrace();
						}
					}

				}, new Response.CommonListener() {

					@Override
					public void onProccessResponse(int state) {

					}

					@Override
					public void onProccessPost(int read, int total) {

					}

					@Override
					public void onErrorResponse(VolleyError error) {
						listener.onGetRegisterMailNameErrorResponse(error);
					}
				});
	}

}
