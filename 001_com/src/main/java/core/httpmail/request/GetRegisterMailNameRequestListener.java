/*
 * Callback contract for fetching an account's register mail name, reporting either the name or a
 * Volley error.
 */
package core.httpmail.request;

import com.android.volley.VolleyError;

import core.helper.Account;

/**
 * Extending HttpRequestListener also requires implementers to handle onSessionValid.
 */
public interface GetRegisterMailNameRequestListener extends HttpRequestListener
{
	/**
	 * 回复获取注册邮箱名
	 * @param account
	 * @param register_mail_name
	 */
	public void onGetRegisterMailNameResponse(Account account, String register_mail_name);
	
	/**
	 * 回复异常
	 * @param volleyError
	 */
	public void onGetRegisterMailNameErrorResponse(VolleyError volleyError);
}
