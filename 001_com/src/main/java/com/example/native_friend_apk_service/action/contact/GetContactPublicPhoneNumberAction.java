/*
 * Posts one contact's id and mobile number in an XML body to the contact server's PublicMoblieNo
 * endpoint, with auth and identity headers, through the service. When the response arrives, the
 * listener copies only its HTTP status code into the triggering intent under EXTRA_STATUS_CODE and
 * rebroadcasts that intent. The response body is not read.
 */
package com.example.native_friend_apk_service.action.contact;

import android.content.Intent;
import android.util.Log;

import com.example.native_friend_apk_service.action.BaseAction;
import com.example.native_friend_apk_service.http.HttpCallbacks.HttpResponseListener;
import com.example.native_friend_apk_service.http.HttpRequest;
import com.example.native_friend_apk_service.http.HttpResponse2;
import com.example.native_friend_apk_service.service.CoreService;

public class GetContactPublicPhoneNumberAction extends BaseAction {

	public static final String TAG = "GetContactPublicPhoneNumberAction";

	public static final String EXTRA_USER_ID = GetContactPublicPhoneNumberAction.class.getName() + ".EXTRA_USER_ID";
	public static final String EXTRA_USER_MOBILE_NUMBER = GetContactPublicPhoneNumberAction.class.getName() + ".EXTRA_MOBILE_NUMBER";
	public static final String EXTRA_TOKEN = GetContactPublicPhoneNumberAction.class.getName() + ".EXTRA_TOKEN";
	public GetContactPublicPhoneNumberAction(CoreService service, Intent intent) {
		super(service, intent);
	}

	@Override
	public void onHandleAction() {
		// A missing user id defaults to 0 and is sent as is.
		int userId = mIntent.getIntExtra(EXTRA_USER_ID, 0);
		String mobileNumber = mIntent.getStringExtra(EXTRA_USER_MOBILE_NUMBER);
		String token = mIntent.getStringExtra(EXTRA_TOKEN);
		String searchUrl = NEW_CONTACT_HOST_NAME + "PublicMoblieNo";		
		HttpRequest httpReq = new HttpRequest(searchUrl, HttpRequest.METHOD_POST);
		httpReq.addHeader("Authorization", "UA token=" + token);
		httpReq.addHeader("Content-Type", "text/xml");
		httpReq.addHeader("X-3GPP-Intended-Identity", "tel:+86" + ContactManager.getInstance().getUserMobile());
		httpReq.setBody(getRequestBody(userId, mobileNumber));
		httpReq.setListener(new HttpResponseListener() {
			
			@Override
			public void onHttpResponse(HttpResponse2 httpResponse) {
				mIntent.putExtra(EXTRA_STATUS_CODE, httpResponse.getStatusCode());
				mService.sendBroadcast(mIntent);
			}
		});
		Log.i(TAG, "GetContactPublicPhoneNumberAction--"+httpReq.toString());
		// Connect and read timeouts are 5 s each.
		httpReq.setConnectTimeout(5000);
		httpReq.setReadTimeout(5000);
		mService.sendRequest(httpReq);
	}

	/**
	 * For user id 42 and mobile "123" the body is <args><contacts><contact id="42"
	 * mobile-no="123"/></contacts></args>; a null mobile is appended as the text "null".
	 */
	private byte[] getRequestBody(int userId, String mobileNumber) {
		StringBuilder requestBody = new StringBuilder();
		requestBody.append("<args>");
		requestBody.append("<contacts>");
		requestBody.append("<contact id=\"");
		requestBody.append(userId);
		requestBody.append("\" ");
		requestBody.append("mobile-no=\"");
		requestBody.append(mobileNumber);
		requestBody.append("\"/>");
		requestBody.append("</contacts>");
		requestBody.append("</args>");
		Log.i(TAG, new String(requestBody.toString().getBytes()));
		return requestBody.toString().getBytes();
	}
}
