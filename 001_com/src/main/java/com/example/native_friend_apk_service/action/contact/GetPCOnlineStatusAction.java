/*
 * Posts a phone number and token to the contact server's GetOnlineStatus endpoint and reports the
 * outcome by rebroadcasting the triggering intent. The constructor reads both extras and strips
 * "+86" from the number. doGetPcOnlineStatus then builds the XML body and headers and sends the
 * request through the service. On HTTP 200 the listener stores the code parsed from the response
 * body, plus the epid when that code is 200. On any other HTTP status it stores that status. With
 * a null response it broadcasts the intent with no result code.
 */
package com.example.native_friend_apk_service.action.contact;

import android.content.Intent;
import android.text.TextUtils;

import com.welravio.rcs.util.LogF;
import com.example.native_friend_apk_service.action.BaseAction;
import com.example.native_friend_apk_service.http.HttpCallbacks.HttpResponseListener;
import com.example.native_friend_apk_service.http.HttpRequest;
import com.example.native_friend_apk_service.http.HttpResponse2;
import com.example.native_friend_apk_service.parser.ResponseParser;
import com.example.native_friend_apk_service.service.CoreService;

import java.net.HttpURLConnection;

public class GetPCOnlineStatusAction extends BaseAction {

	private final static String CLASS_NAME = GetPCOnlineStatusAction.class.getName();
	public final static String EXTRA_USER_TOKEN = CLASS_NAME + ".EXTRA_USER_TOKEN";
	public final static String EXTRA_PHONE_NUM = CLASS_NAME + ".EXTRA_PHONE_NUM";
	public final static String EXTRA_RESULT_CODE = CLASS_NAME + ".EXTRA_RESULT_CODE";
	public final static String EXTRA_RESULT_EPID = CLASS_NAME + ".EXTRA_RESULT_EPID";
	
	private final String mToken;
	private String mPhoneNum;
	private boolean isDebug = true;

	public GetPCOnlineStatusAction(CoreService service, Intent intent) {
		super(service, intent);
		
		mToken = intent.getStringExtra(EXTRA_USER_TOKEN);
		mPhoneNum = intent.getStringExtra(EXTRA_PHONE_NUM);
		// String.replace removes every "+86", e.g. "+8612345678901" becomes "12345678901"; the
		// identity header adds "+86" back in front.
		if(!TextUtils.isEmpty(mPhoneNum) && mPhoneNum.startsWith("+86")){
			mPhoneNum = mPhoneNum.replace("+86", "");
		}
	}

	@Override
	public void onHandleAction() {
		doGetPcOnlineStatus();
	}
	
	private void doGetPcOnlineStatus(){
		String path = "GetOnlineStatus";
		String url = NEW_CONTACT_HOST_NAME + path;
		String requestBody = perpareBody();
		// The body string is encoded with the platform default charset.
		HttpRequest httpRequest = new HttpRequest(url, HttpRequest.METHOD_POST, requestBody.toString().getBytes());
		
		httpRequest.addHeader("Content-Type", "text/xml");
		httpRequest.addHeader("Authorization", "UA token="+mToken);
		httpRequest.addHeader("Content-Type", "text/xml");
		httpRequest.addHeader("X-3GPP-Intended-Identity", "tel:+86" + mPhoneNum);
		
		httpRequest.setListener(new HttpResponseListener() {
			
			@Override
			public void onHttpResponse(HttpResponse2 httpResponse) {
				LogF.d("onHttpResponse", (httpResponse == null ? "GetPCOnlineStatusAction-null" : (httpResponse.getStatusCode() +"===GetPCOnlineStatusAction")));
				if (httpResponse != null && HttpURLConnection.HTTP_OK == httpResponse.getStatusCode()) {
					String response = new String(httpResponse.getBody());
					// The result code comes from the "code" field in the response body, not from
					// the HTTP status.
					int resultCode = Integer.valueOf(ResponseParser.parseField(response,"code"));
					// Only a body code of 200 leads to reading the epid field and attaching it.
					if (resultCode == 200) {
						String epid = ResponseParser.parseField(response,"epid");
						mIntent.putExtra(EXTRA_RESULT_EPID, epid);
					}
					mIntent.putExtra(EXTRA_RESULT_CODE, resultCode);
					LogF.d("qr_login","doGetPcOnlineStatus==" + response);
				} else if (httpResponse != null) {
					// A non-200 HTTP status is reported in the same extra as the body code, so
					// receivers see one result code from either source.
					mIntent.putExtra(EXTRA_RESULT_CODE, httpResponse.getStatusCode());
					LogF.d("qr_login","doGetPcOnlineStatus=error    ="+httpResponse.getStatusCode());
				}
				mService.sendBroadcast(mIntent);
			}
		});
		httpRequest.setConnectTimeout(5000);
		httpRequest.setReadTimeout(5000);
		mService.sendRequest(httpRequest);
		
	}
	
	/**
	 * For number "12345678901" and token "t" the body is
	 * <args><mobileNo>12345678901</mobileNo><token>t</token></args>.
	 */
	private String perpareBody(){
		StringBuilder body = new StringBuilder();
		body.append("<args>");
		body.append("<mobileNo>").append(mPhoneNum).append("</mobileNo>");
		body.append("<token>").append(mToken).append("</token>");
		body.append("</args>");
		return body.toString();
	}
	
}
