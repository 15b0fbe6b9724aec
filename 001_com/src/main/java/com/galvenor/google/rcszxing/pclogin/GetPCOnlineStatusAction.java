/*
 * Asks the server whether the account is online on a PC and broadcasts the result code through the
 * starting intent, adding an epid when the server reports success. The constructor reads the token
 * and phone number and passes the number once through NumberUtils.getDialablePhoneWithCountryCode.
 * doGetPcOnlineStatus posts both in an XML body, and its callback parses the reply with
 * getNodeValue before calling sendBroadcast.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.content.Intent;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.common.utils.LogF;

public class GetPCOnlineStatusAction extends BaseAction {
	private static final String CLASS_NAME = GetPCOnlineStatusAction.class.getName();
	public static final String EXTRA_USER_TOKEN = CLASS_NAME + ".EXTRA_USER_TOKEN";
	public static final String EXTRA_PHONE_NUM = CLASS_NAME + ".EXTRA_PHONE_NUM";
	public static final String EXTRA_RESULT_CODE = CLASS_NAME + ".EXTRA_RESULT_CODE";
	public static final String EXTRA_RESULT_EPID = CLASS_NAME + ".EXTRA_RESULT_EPID";

	private final String mToken;
	private String mPhoneNum;
	private boolean isDebug = true;



	public GetPCOnlineStatusAction(CoreService service, Intent intent) {
		super(service, intent);
		this.mToken = intent.getStringExtra(EXTRA_USER_TOKEN);
		mPhoneNum = intent.getStringExtra(EXTRA_PHONE_NUM);
		// This converted number goes into the XML body as is, and into the identity header after
		// formatPhone.
		mPhoneNum = NumberUtils.getDialablePhoneWithCountryCode(mPhoneNum);
	}

	@Override
	public void onHandleAction() {
		doGetPcOnlineStatus();
	}

	private void doGetPcOnlineStatus() {
		final String apiUrl = NEW_CONTACT_HOST_NAME + "GetOnlineStatus";
		final String body = perpareBody();
		HttpRequest request = new HttpRequest(apiUrl, "POST", body.toString()
				.getBytes());
		request.addHeader("Content-Type", "text/xml");
		request.addHeader("Authorization", "UA token=" + mToken);
		request.addHeader("Content-Type", "text/xml");
		request.addHeader("X-3GPP-Intended-Identity", "tel:" + NumberUtils.formatPhone(mPhoneNum));
		request.setOnHttpResponse(new NetworkManager.OnHttpResponse() {
			@Override
			public void onHttpResponse(HttpResponse response) {
				LogF.d("onHttpResponse" , response == null ? "GetPCOnlineStatusAction-null": response.getResponseCode()+"===GetPCOnlineStatusAction");
				int resultCode = -1;
				String epid = null;
				// An HTTP 200 only means the request went through; the outcome is the code
				// attribute inside the body.
				if (response != null && 200 == response.getResponseCode()) {
					String result = new String(response.getBytes());
					String code = getNodeValue(result, "code");
					// Integer.valueOf() throws if the code attribute is missing or not numeric, so
					// the result code stays -1 in that case.
					try {
						resultCode = Integer.valueOf(code);
					} catch (NumberFormatException e) {
						resultCode = -1;
					}
					// The epid is read only when the body's code is 200. Otherwise no epid extra
					// is written and the proxy falls back to an empty string.
					if(resultCode == 200)
					{
						epid = getNodeValue(result,"epid");
						mIntent.putExtra(EXTRA_RESULT_EPID, epid);
					}
					// Unlike GeneratePcTokenAction, a result code is written on every HTTP 200
					// reply, as -1 when the body code was missing or not numeric.
					mIntent.putExtra(EXTRA_RESULT_CODE, resultCode);
					LogF.d("qr_login", "doGetPcOnlineStatus==" + result);
				}
				else if(response != null){
					resultCode = response.getResponseCode();
					mIntent.putExtra(EXTRA_RESULT_CODE, resultCode);
					LogF.d("qr_login", "doGetPcOnlineStatus=error    ="+response.getResponseCode());
				}
				// Sent even for a null response; then no result extra is set and the proxy reads
				// -1.
				mService.sendBroadcast(mIntent);
			}
		});
		request.setConnectTimeout(5 * 1000);
		request.setReadTimeout(5 * 1000);
		mService.sendHttpRequest(request);
	}
	
	/**
	 * Same lookup as GeneratePcTokenAction.getNodeValue: it matches a space, the label and ="
	 * case-insensitively and returns the value up to the next quote, or null.
	 */
	public static String getNodeValue(String xmlText, String desLabel){
		String searchIn = desLabel + "=\"";
		String target = " " + searchIn;
		String resultValue = null;
		String lowerCaseXml = xmlText.toLowerCase();
		int signStartIndex = lowerCaseXml.indexOf(target);
		int signEndeIndex = lowerCaseXml.indexOf("\"",signStartIndex +  target.length());
		if(signStartIndex != -1 && signEndeIndex != -1 && signStartIndex < signEndeIndex)
		{
			resultValue = xmlText.substring(signStartIndex + target.length(), signEndeIndex);
		}
		return resultValue;
	}

	/**
	 * The token is sent both here and in the Authorization header, and the number is the one
	 * converted in the constructor.
	 */
	private String perpareBody() {
		StringBuilder sb = new StringBuilder();
		sb.append("<args>");
		sb.append("<mobileNo>");
		sb.append(mPhoneNum);
		sb.append("</mobileNo>");
		sb.append("<token>");
		sb.append(mToken);
		sb.append("</token>");
		sb.append("</args>");
		return sb.toString();
	}
}
