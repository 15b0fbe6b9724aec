/*
 * Builds and sends an HTTP POST to the contact host's QrCodeLoginRequestVerify endpoint, then
 * reports the outcome by broadcasting the intent it was started with. The constructor reads the
 * token, phone number and session id from that intent. onHandleAction then sends the request, and
 * its listener adds a result code to the same intent before broadcasting it.
 */
package com.example.native_friend_apk_service.action.contact;

import android.content.Intent;
import android.text.TextUtils;

import com.welravio.rcs.util.LogF;
import com.example.native_friend_apk_service.action.BaseAction;
import com.example.native_friend_apk_service.http.HttpCallbacks;
import com.example.native_friend_apk_service.http.HttpRequest;
import com.example.native_friend_apk_service.http.HttpResponse2;
import com.example.native_friend_apk_service.parser.ResponseParser;
import com.example.native_friend_apk_service.service.CoreService;

import java.net.HttpURLConnection;

public class GeneratePcTokenAction extends BaseAction {

	/**
	 * Shared prefix for the extra keys below, so each key is the class name plus a suffix.
	 */
	private static final String CLASS_NAME = GetPCOnlineStatusAction.class
			.getName();

	public static final String EXTRA_USER_TOKEN = CLASS_NAME
			+ ".EXTRA_USER_TOKEN";

	public static final String EXTRA_PHONE_NUM = CLASS_NAME + ".EXTRA_PHONE_NUM";

	public static final String EXTRA_SESSION_ID = CLASS_NAME
			+ ".EXTRA_SESSION_ID";

	/**
	 * Written into the incoming intent just before the broadcast: either the number inside the
	 * response's code tag, or the HTTP status when the status is not 200.
	 */
	public final static String EXTRA_RESULT_CODE = CLASS_NAME
			+ ".EXTRA_RESULT_CODE";

	private boolean isDebug = true;

	private String pcToken;
	private String phoneNum;
	private String sessionId;

	public GeneratePcTokenAction(CoreService service, Intent intent) {
		super(service, intent);
		// This token is sent as the Authorization header ("UA token=...").
		pcToken = intent.getStringExtra(EXTRA_USER_TOKEN);
		phoneNum = intent.getStringExtra(EXTRA_PHONE_NUM);
		sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
		// Strips the prefix because the identity header adds it back. For example, "+8612345"
		// becomes "12345" and is sent as "tel:+8612345".
		if (!TextUtils.isEmpty(phoneNum) && phoneNum.startsWith("+86")) {
			phoneNum = phoneNum.replace("+86", "");
		}

	}

	@Override
	public void onHandleAction() {
		// 发送请求生成pctoken
		doGeneratePcToken();
	}

	private void doGeneratePcToken() {

		String url = NEW_CONTACT_HOST_NAME + "QrCodeLoginRequestVerify";
		// The body is the small XML document built by perpareBody around the session id.
		String xmlBody = perpareBody();
		HttpRequest request = new HttpRequest(url,
				HttpRequest.METHOD_POST, xmlBody.toString().getBytes());

		request.addHeader("Content-Type", "text/xml");
		request.addHeader("Authorization", "UA token=" + pcToken);
		request.addHeader("X-3GPP-Intended-Identity", "tel:+86" + phoneNum);

		LogF.d("qr_login", "request=" + request.toString());
		request.setListener(new HttpCallbacks.HttpResponseListener() {

			@Override
			public void onHttpResponse(HttpResponse2 r) {

				LogF.d("onHttpResponse",
						r == null ? "GeneratePcTokenAction-null" : r
								.getStatusCode() + "===GeneratePcTokenAction");
				// On 200, the result code comes from the body's code tag and is left unset if that
				// tag is empty. On any other status, the status itself is used. A null response is
				// broadcast with no result code.
				if (r != null
						&& HttpURLConnection.HTTP_OK == r.getStatusCode()) {
					String result = new String(r.getBody());

					LogF.d("qr_login", "retuslt===" + result);
					String code = ResponseParser.getTagValue(result, "code");

					if (!TextUtils.isEmpty(code)) {
						final int resultCode = Integer.valueOf(code);
						mIntent.putExtra(EXTRA_RESULT_CODE, resultCode);
					}

				} else if (r != null) {
					mIntent.putExtra(EXTRA_RESULT_CODE, r.getStatusCode());
				}
				// The broadcast is sent in all three branches, so listeners always hear back once
				// a response callback arrives.
				mService.sendBroadcast(mIntent);

			}
		});
		// Both timeouts are 5 seconds.
		request.setConnectTimeout(5 * 1000);
		request.setReadTimeout(5 * 1000);
		mService.sendRequest(request);
	}

	/**
	 * The session id is appended as is, with no XML escaping. A null id is written as the text
	 * "null".
	 */
	private String perpareBody() {
		StringBuilder sb = new StringBuilder();
		sb.append("<args><sessionId>");
		sb.append(sessionId);
		sb.append("</sessionId></args>");
		return sb.toString();
	}

}
