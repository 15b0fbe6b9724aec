/*
 * Posts an XML login object to the account's https login endpoint and interprets the JSON reply
 * for a LoginRequestListener. On success it saves the sid, cookie, mobile number and corp id
 * through LibCommon and, two seconds later, broadcasts them within the app's own package. Each
 * failure code is mapped to a localized error string from MailCoreMgr. Transport errors
 * additionally broadcast a password-change action so the app can ask for credentials again.
 */
package core.httpmail.request;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import core.LibCommon;
import core.MD5;
import core.MailCoreMgr;
import core.helper.Account;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends StringRequest {
	/**
	 * 获得密码
	 * 
	 * @param account
	 * @return the pwd
	 */
	private static String getPasswordFromAccount(Account account) {
		// A null account yields an empty password instead of throwing here.
		return (account != null) ? account.getPwd() : "";
	}

    /**
     * Builds the XML login body. passType is inserted verbatim, and the password is wrapped in
     * CDATA so characters such as < and & need no escaping.
     */
    private static String getPostStringFromAccount(Context context,
            Account account, String passType) {
		String password = getPasswordFromAccount(account);
		String mailAccount = account.getEmail();
		try
		{
			// The password is MD5-hashed unless the LibCommon work-mail check is true or the email
			// contains a specific provider substring; in those cases the plain password is sent.
			if(false == LibCommon.isSuNingWorkMailType() && mailAccount.contains("chinamobile") != true) {
				password = MD5.getMD5(password);
			}

		}
		catch (NoSuchAlgorithmException e)
		{
			// If MD5 is unavailable, the body carries the unhashed password, passType is fixed at
			// 0, and attrs has no channel parameter, unlike the normal body.
			e.printStackTrace();
			return "  <object><string name=\"userId\">"
                        + mailAccount
                        + "</string>\r\n"
                        + "<string name=\"password\">"
                        + String.format("<![CDATA[%s]]>", password)
                        + "</string>\r\n        <int name=\"authType\">0</int>\r\n"
                        + "        <int name=\"passType\">0</int>\r\n"
                        + "<string name=\"attrs\">RMKEY=" + LibCommon.getUUid(context)
                        + "</string>\r\n"
                        + "   </object>";
		}
		
		// attrs holds the device key from LibCommon.getUUid plus channel=1001; the ampersand is
		// written as &amp; because it sits inside XML.
		String body =
				"  <object><string name=\"userId\">"
                        + mailAccount
                        + "</string>\r\n"
                        + "<string name=\"password\">"
                        + String.format("<![CDATA[%s]]>", password)
                        + "</string>\r\n        <int name=\"authType\">0</int>\r\n"
                        + "        <int name=\"passType\">" + passType + "</int>\r\n"
                        + "<string name=\"attrs\">RMKEY=" + LibCommon.getUUid(context)
                        + "&amp;channel=1001</string>\r\n"
                        + "   </object>";
		return body;
	}
	
	public static String getLoginUrlByAccount(Context context, Account account) {
        // Appends func=user:login to the account's base URL and then turns every "http" into
        // "https".
        String loginUrl = LibCommon.getHttpUrlByAccount(account)
                .concat("?func=user:login").replace("http", "https");
        return loginUrl;

	}

	public LoginRequest(final Context context, final Account account,
			final LoginRequestListener loginListener, String passType) {
		// No headers are passed; the XML string becomes the POST body.
		super(Method.POST, getLoginUrlByAccount(context, account), null,
                getPostStringFromAccount(context, account, passType),
                new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					String code = json.getString("code");
                    // summary is optional and stays empty when the reply has none.
                    String summary = "";
                    try {
                        summary = json.getString("summary");
                    } catch (Exception e) {
                    }
                    // This map is handed to onLoginResponse for every outcome except the
                    // invalid-password path.
                    HashMap<String, String> lValue = new HashMap<String, String>();
					if (code.equalsIgnoreCase("S_OK")) {
						JSONObject var_object = json.getJSONObject("var");
                        final String sid = var_object.getString("sid");
                        final String cookie = var_object.getString("attrs");
                        final String mobileNumber = var_object.getString("mobileNumber");
                        // corpId is read as an int; a non-numeric value throws JSONException,
                        // which ends handling with no callback.
                        final String corpId = String.valueOf(var_object.getInt("corpId"));
                        final String trueName = var_object.getString("trueName");
                        lValue.put("sid", sid);
                        lValue.put("cookie", cookie);
                        lValue.put("mobileNumber", mobileNumber);
                        lValue.put("trueName", trueName);
                        lValue.put("summary", summary);
                        lValue.put("corpId", corpId);
						// Saved as "sid,cookie,mobileNumber,corpId" in that order, so readers must
						// split on commas in the same order.
						LibCommon.saveLoginStringValue(context, account.getEmail(), sid+","+cookie+","+mobileNumber+","+corpId);
						try {
                            final Intent intent = new Intent();
                            intent.setAction(LibCommon.CALENDAR_STATUS_CHANGED);
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("sid", sid);
                            // Strips the prefix, so an attrs value of "RMKEY=abc" is sent as
                            // "abc".
                            intent.putExtra("rmkey", cookie.replace("RMKEY=", ""));
                            intent.putExtra("mobilenumber", mobileNumber);
                            intent.putExtra("email", account.getEmail());
                            // new Handler() binds to the calling thread's Looper, which is the
                            // main thread under Volley's default delivery; the broadcast fires
                            // after 2000 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    context.sendOrderedBroadcast(intent, null);
                                }
                            }, 2000);
                        } catch (Exception e) {
                        }
					}else {
						// With an account present, a wrong password only broadcasts
						// PASSWORD_CHANGE_ACTION through the application context and returns, so
						// neither listener callback runs.
						if(code.equalsIgnoreCase("FA_INVALID_PASSWORD")){
							try
							{
								if(account!=null)
								{
									//不为空的话,密码错误
									Context appContext = MailCoreMgr.getInstance()
	                                        .getApplication()
	                                        .getApplicationContext();
	                                final Intent intent = new Intent();
	                                intent.setAction(LibCommon.PASSWORD_CHANGE_ACTION);
	                                intent.putExtra("account", account.getEmail());
	                                appContext.sendOrderedBroadcast(intent, null);
	                                return;
								}
	                            // Reached only when account is null: the map is cleared, an error
	                            // is reported, and the method returns before onLoginResponse.
	                            lValue.put("sid", "");
	                            lValue.put("cookie", "");
	                            lValue.put("summary", summary);
	                            loginListener.onLoginErrorResponse(new VolleyError(MailCoreMgr.getInstance().getString("errorpassword")));
	                            return;
							}
							catch (Exception e)
							{
								// Any exception in this branch is swallowed, and no callback
								// follows.
								return;
							}
						}
					    else if (code.equalsIgnoreCase("FA_MD_UNKNOWN_REGISTERID")) {//用户名不存在
					        // Each known failure code clears sid and cookie and reports a
					        // localized message. Execution then still reaches onLoginResponse, so
					        // the listener gets the error first and the cleared map second.
					        lValue.put("sid", "");
		                    lValue.put("cookie", "");
		                    lValue.put("summary", summary);
		                    loginListener.onLoginErrorResponse(new VolleyError(MailCoreMgr.getInstance().getString("usernoexist")));
                        }else if (code.equalsIgnoreCase("FA_UNAUTHORIZED")) {//用户(未)授权用户
                            lValue.put("sid", "");
                            lValue.put("cookie", "");
                            lValue.put("summary", summary);
                            loginListener.onLoginErrorResponse(new VolleyError(MailCoreMgr.getInstance().getString("userunauthorized")));
                        }else if (code.equalsIgnoreCase("FA_INVALID_VERIFY_CODE")) {//无效验证码
                            lValue.put("sid", "");
                            lValue.put("cookie", "");
                            lValue.put("summary", summary);
                            loginListener.onLoginErrorResponse(new VolleyError(MailCoreMgr.getInstance().getString("invalidverifycode")));
                        }else if (code.equalsIgnoreCase("FA_INVALID_SESSION")) {//无效会话
                            lValue.put("sid", "");
                            lValue.put("cookie", "");
                            lValue.put("summary", summary);
                            loginListener.onLoginErrorResponse(new VolleyError(MailCoreMgr.getInstance().getString("invalidsession")));
                        }else if (code.equalsIgnoreCase("FA_NEED_VERIFY_CODE")) {//需要验证码
                            lValue.put("sid", "");
                            lValue.put("cookie", "");
                            lValue.put("summary", summary);
                            loginListener.onLoginErrorResponse(new VolleyError(MailCoreMgr.getInstance().getString("needverifycode")));
                        }else if (code.equalsIgnoreCase("FA_USER_LOCKED")) {//用户当前处于锁定状态
                            lValue.put("sid", "");
                            lValue.put("cookie", "");
                            lValue.put("summary", summary);
                            loginListener.onLoginErrorResponse(new VolleyError(MailCoreMgr.getInstance().getString("userlocked")));
                        }else if (code.equalsIgnoreCase("FA_USER_SUSPENDED")) {//用户已被暂停
                            lValue.put("sid", "");
                            lValue.put("cookie", "");
                            lValue.put("summary", summary);
                            loginListener.onLoginErrorResponse(new VolleyError(MailCoreMgr.getInstance().getString("usersuspend")));
                        }else if (code.equalsIgnoreCase("FA_USER_WRONG_STATUS")) {//用户状态错误
                            lValue.put("sid", "");
                            lValue.put("cookie", "");
                            lValue.put("summary", summary);
                            loginListener.onLoginErrorResponse(new VolleyError(MailCoreMgr.getInstance().getString("userstatuserror")));
                        }else if (code.equalsIgnoreCase("FA_USER_SELF_LOCK")) {//用户处于自我锁定状态
                            lValue.put("sid", "");
                            lValue.put("cookie", "");
                            lValue.put("summary", summary);
                            // Self-lock reuses the same "userlocked" message as FA_USER_LOCKED.
                            loginListener.onLoginErrorResponse(new VolleyError(MailCoreMgr.getInstance().getString("userlocked")));
                        }else if (code.equalsIgnoreCase("FA_FORBIDDEN")) {//用户被禁止
                            lValue.put("sid", "");
                            lValue.put("cookie", "");
                            lValue.put("summary", summary);
                            loginListener.onLoginErrorResponse(new VolleyError(MailCoreMgr.getInstance().getString("userforbidden")));
                        }else if (code.equalsIgnoreCase("FA_SP_NEED_VERIFY_CODE")) {//安全策略需要登录验证码
                        	// The map carries only error_code, and no error callback is made;
                        	// onLoginSpNeedVerifyCode runs, then onLoginResponse.
                        	lValue.put("error_code", "FA_SP_NEED_VERIFY_CODE");
                            loginListener.onLoginSpNeedVerifyCode();
                        }else if (code.equalsIgnoreCase("FA_SP_BLACK_IP")) {//安全策略IP黑名单
                        	// With the work-mail check true, a fixed message (too many password
                        	// attempts, retry in ten minutes) is shown; otherwise the server
                        	// summary is used. The map stays empty in both cases.
                        	if(LibCommon.isSuNingWorkMailType())
                        	{
                        		loginListener.onLoginErrorResponse(new VolleyError("密码输入次数过多，请十分钟之后再试!"));
                        	}
                        	else
                        	{
                        		loginListener.onLoginErrorResponse(new VolleyError(summary));//登录失败
                        	}
                        } else {
                            // Unrecognized codes use the server summary as the error text, which
                            // may be an empty string.
                            lValue.put("sid", "");
                            lValue.put("cookie", "");
                            lValue.put("summary", summary);
                            loginListener.onLoginErrorResponse(new VolleyError(summary));//登录失败
                        }
					}
					// Listeners must inspect the map, for example an empty sid or an error_code
					// key, to tell success from failure.
					loginListener.onLoginResponse(lValue);
				} catch (JSONException e) {
					// Malformed JSON or a missing success field is only printed; the listener is
					// not called.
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
				// Every transport error, timeouts included, is reported and then also triggers the
				// password-change broadcast.
				loginListener.onLoginErrorResponse(error);
				Log.e("登录异常", "登录异常可能是密码错误引起的"+error);
				//登录异常可能是密码错误了，需要重新输入帐号密码
				Context appContext = MailCoreMgr.getInstance()
								.getApplication()
						.getApplicationContext();
				final Intent intent = new Intent();
				intent.setAction(LibCommon.PASSWORD_CHANGE_ACTION);
				intent.putExtra("account", account.getEmail());
				appContext.sendOrderedBroadcast(intent, null);
			}
		}, false, false);
	}

}
