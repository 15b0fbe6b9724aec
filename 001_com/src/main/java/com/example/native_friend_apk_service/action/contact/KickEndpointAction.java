package com.example.native_friend_apk_service.action.contact;

import android.content.Intent;
import android.text.TextUtils;

import com.example.native_friend_apk_service.action.BaseAction;
import com.example.native_friend_apk_service.http.HttpCallbacks.HttpResponseListener;
import com.example.native_friend_apk_service.http.HttpRequest;
import com.example.native_friend_apk_service.http.HttpResponse2;
import com.example.native_friend_apk_service.parser.ResponseParser;
import com.example.native_friend_apk_service.service.CoreService;
import com.welravio.rcs.util.LogF;

import java.net.HttpURLConnection;

/**
 * Logs the user's PC (the endpoint named by its id) off and broadcasts the intent back with the
 * result code.
 */
public class KickEndpointAction extends BaseAction {

	private final static String CLASS_NAME = KickEndpointAction.class.getName();
	public final static String EXTRA_USER_TOKEN = CLASS_NAME + ".EXTRA_USER_TOKEN";
	public final static String EXTRA_PHONE_NUM = CLASS_NAME + ".EXTRA_PHONE_NUM";
	public final static String EXTRA_CLIENT_TYPE = CLASS_NAME + ".EXTRA_CLIENT_TYPE";
	public final static String EXTRA_EPID = CLASS_NAME + ".EXTRA_EPID";
	public final static String EXTRA_RESULT_CODE = CLASS_NAME + ".EXTRA_RESULT_CODE";

	private final String mToken;
	private final String mClientType;
	private final String mEpid;
	private String mPhoneNum;

	public KickEndpointAction(CoreService service, Intent intent) {
		super(service, intent);
		mToken = intent.getStringExtra(EXTRA_USER_TOKEN);
		mClientType = intent.getStringExtra(EXTRA_CLIENT_TYPE);
		mEpid = intent.getStringExtra(EXTRA_EPID);
		mPhoneNum = intent.getStringExtra(EXTRA_PHONE_NUM);
		if (!TextUtils.isEmpty(mPhoneNum) && mPhoneNum.startsWith("+86")) {
			mPhoneNum = mPhoneNum.replace("+86", "");
		}
	}

	@Override
	public void onHandleAction() {
		HttpRequest httpRequest = new HttpRequest(NEW_CONTACT_HOST_NAME + HOST_KICKENDPOINT,
				HttpRequest.METHOD_POST, prepareBody().getBytes());
		httpRequest.addHeader("Content-Type", "text/xml");
		httpRequest.addHeader("Authorization", "UA token=" + mToken);
		httpRequest.addHeader("X-3GPP-Intended-Identity", "tel:+86" + mPhoneNum);
		httpRequest.setListener(new HttpResponseListener() {
			@Override
			public void onHttpResponse(HttpResponse2 httpResponse) {
				if (httpResponse != null && HttpURLConnection.HTTP_OK == httpResponse.getStatusCode()) {
					String code = ResponseParser.parseField(new String(httpResponse.getBody()), "code");
					if (!TextUtils.isEmpty(code)) {
						mIntent.putExtra(EXTRA_RESULT_CODE, Integer.parseInt(code));
					}
				} else if (httpResponse != null) {
					mIntent.putExtra(EXTRA_RESULT_CODE, httpResponse.getStatusCode());
				}
				LogF.d("qr_login", "doKickEndpoint code=" + mIntent.getIntExtra(EXTRA_RESULT_CODE, -1));
				mService.sendBroadcast(mIntent);
			}
		});
		httpRequest.setConnectTimeout(5000);
		httpRequest.setReadTimeout(5000);
		mService.sendRequest(httpRequest);
	}

	private String prepareBody() {
		StringBuilder body = new StringBuilder();
		body.append("<args>");
		body.append("<mobileNo>").append(mPhoneNum).append("</mobileNo>");
		body.append("<token>").append(mToken).append("</token>");
		body.append("<client type=\"").append(mClientType).append("\" />");
		body.append("<endpoint epid=\"").append(mEpid).append("\" />");
		body.append("</args>");
		return body.toString();
	}
}
