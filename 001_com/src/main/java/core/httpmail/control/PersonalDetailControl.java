/*
 * Queries the contacts server for one serial id and reports the outcome to observers. `addRequest`
 * replaces the base request flow: it sends a hand-built XML body to a fixed contacts endpoint with
 * a cookie header from `buildHttpHeader`, and turns off caching and gzip. `handleResponse` first
 * checks for error codes that need a new login and broadcasts a password-change intent for them.
 * Otherwise it builds a `Result` from ResultCode and the ContactsInfo array and passes it to
 * observers.
 */
package core.httpmail.control;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Request.Method;

import core.LibCommon;
import core.MailCoreMgr;
import core.ThinkMailAppConstant;
import core.helper.Account;
import core.helper.net.BaseJsonRequest;
import core.helper.net.VolleyConnectManager;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;
import core.util.Md5Coder;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetailControl extends BaseRequestControl {

	public PersonalDetailControl(Context context, Account account) {
		super(context,account);
	}
	
	@Override
	public int requestMethod() {
		return Method.POST;
	}

	/**
	 * Joins three cookie parts with semicolons: the stored login cookie, a fixed cookiepartid=12,
	 * and Os_SSO_ followed by the session id, '=', and the first 32 characters of an MD5 of that
	 * id plus a suffix.
	 */
	public static HashMap<String,String> buildHttpHeader(Context context, String account){
		String ssoUserCookie = LibCommon.buildHttpSid(context,account);
		HashMap<String, String> map = LibCommon.getLoginStringValueMap(context,account);

		HashMap<String,String> header = new HashMap<String,String>();
		StringBuffer sb = new StringBuffer();
		String tempSid = Md5Coder.md5(ssoUserCookie+"YOUR_SSO_SALT");
		// `subSequence(0, 32)` throws if the digest string is shorter than 32 characters.
		sb.append(map.get("cookie")).append(";").append("cookiepartid=12;").append("Os_SSO_").append(ssoUserCookie).append("=").append(tempSid.subSequence(0, 32) ); 
		header.put("Cookie", sb.toString()); 
		return header;
	}
	
	@Override
	protected Request addRequest() {
		String postData = null;
		if (params != null) {
			postData = buildPostData(params).toString();
		}

		BaseJsonRequest request = rb.newRequest("https://contacts.mail.example/addrsvr/QueryContactsAndGroup", requestMethod(), this,
				this, buildHttpHeader(c, account.getEmail()), postData);
		request.setShouldCache(false);
		request.setShouldPostGZip(false);
        VolleyConnectManager.addRequest(request);
		return request;
	}
	
	@Override
	public BodyNode buildNode(Object... params) {
		return null;
	}
	/**
	 * Only params[0] is used; it is pasted as-is between the SerialId tags.
	 */
	private String buildPostData(Object... params) {
		String postData = "<QueryContactsAndGroup>" +
		"   <SerialId>"+(String) params[0]+"</SerialId>" +
		"  </QueryContactsAndGroup>";
		
		return postData;
	}
	
	@Override
	public Object parseData(String responseStr) {
		return null;
	}

	@Override
	public String errorMsg() {
		return MailCoreMgr.getInstance().getString("msg_add_label_failed");
	}
	/*
	 * 功能：服务器响应回来，获取错误码，提示用户
	 */
	@Override
	public void handleResponse(JSONObject response) {
		// The error-code check comes first, so a re-login code returns before any `Result` is
		// built or observers are notified.
		Result result = new Result();
		try {
			if(response.has("errorCode")){
				int errorCode = response.getInt("errorCode");
				if(ThinkMailAppConstant.DEBUG){
					Log.d(tag, "errorCode-->"+errorCode);
				}
				// Four codes share one branch: each sends an ordered broadcast carrying the
				// account email so the app can ask for new credentials. Exceptions from sending it
				// are swallowed.
				switch (errorCode) {
				case 2200019:
				case 2012:
				case 2200002:
				case 2026:
					// 通知账户需重新登录
					try{
						Context applicationContext = MailCoreMgr.getInstance().getApplication().getApplicationContext();
						Intent passwordIntent = new Intent();
						passwordIntent.setAction(LibCommon.PASSWORD_CHANGE_ACTION);
						passwordIntent.putExtra("account", account.getEmail());
						applicationContext.sendOrderedBroadcast(passwordIntent, null);
					}catch(Exception e){
					}
					return;
				default:
					break;
				}
			}
			
			if(ThinkMailAppConstant.DEBUG){
				Log.d(tag, response.toString());
			}
			
			//分析 请求 记录 状态
			if(response.getString("ResultCode").equals("0")){
				JSONArray jsonArray =  response.getJSONArray("ContactsInfo");
				if(jsonArray==null||jsonArray.length()<1){
					result.setErrorStatus(1);
					result.setSuc(false);
					result.setMsg(errorMsg());
				}else{
					// Only the first ContactsInfo element is passed to `parseData`; an empty array
					// counts as a failure.
					result.setData(parseData(jsonArray.get(0).toString()));
					result.setSuc(true);
					result.setMsg(MailCoreMgr.getInstance().getString("success"));
				}
				
			}else{
				result.setErrorStatus(1);
				result.setSuc(false);
				result.setMsg(errorMsg());
			}

		} catch (JSONException e) {
			result.setErrorStatus(1);
			result.setSuc(false);
			result.setMsg(e.getMessage());
			e.printStackTrace();
		}

		setChanged();
		notifyObservers(result);
	
	}
}
