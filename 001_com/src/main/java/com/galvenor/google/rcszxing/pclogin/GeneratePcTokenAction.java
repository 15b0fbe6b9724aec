/*
 * Sends a QR-code login verification request for a session ID and broadcasts the outcome through
 * the same intent that started it. The constructor reads the token, phone number and session ID
 * from the intent extras. doGeneratePcToken posts an XML body with token and identity headers. Its
 * callback puts a result code into that intent before broadcasting it, using getNodeValue to pull
 * the code attribute out of the reply text.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.content.Intent;
import android.text.TextUtils;

public class GeneratePcTokenAction extends BaseAction {
	
	
	private static final String CLASS_NAME = "GetPCOnlineStatusAction.class.getName()";
	public static final String EXTRA_USER_TOKEN = CLASS_NAME + ".EXTRA_USER_TOKEN";
	public static final String EXTRA_PHONE_NUM = CLASS_NAME + ".EXTRA_PHONE_NUM";
	public static final String EXTRA_SESSION_ID = CLASS_NAME + ".EXTRA_SESSION_ID";
	public static final String EXTRA_RESULT_CODE = CLASS_NAME + ".EXTRA_RESULT_CODE";
	
	private String pcToken;
	private String phoneNum;
	private String sessionId;
	private boolean isDebug = true;

	public GeneratePcTokenAction(CoreService service, Intent intent) {
		super(service, intent);
		this.pcToken = intent.getStringExtra(EXTRA_USER_TOKEN);
		this.phoneNum = intent.getStringExtra(EXTRA_PHONE_NUM);
		this.sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
		// The "+86" prefix is removed because the identity header adds "tel:+86" again. replace
		// drops every occurrence, so "+86" followed by eleven digits becomes just those eleven
		// digits.
		if(!TextUtils.isEmpty(phoneNum) && phoneNum.startsWith("+86")){
			phoneNum = phoneNum.replace("+86", "");
		}
	}

	@Override
	public void onHandleAction() {
		doGeneratePcToken();
	}

	private void doGeneratePcToken() {
		final String apiUrl = NEW_CONTACT_HOST_NAME + "QrCodeLoginRequestVerify" ;
		final String body = perpareBody();
		HttpRequest request = new HttpRequest(apiUrl , "POST" , body.toString().getBytes());
		request.addHeader("Content-Type", "text/xml");
		request.addHeader("Authorization","UA token=" + pcToken );
		request.addHeader("X-3GPP-Intended-Identity","tel:+86" + phoneNum);
		request.setOnHttpResponse(new NetworkManager.OnHttpResponse() {
			@Override
			public void onHttpResponse(HttpResponse response) {
				// Stays -1 and no result extra is written when the response is null or a 200 reply
				// has no numeric code attribute; the proxy then falls back to -1.
				int resultCode = -1;
				// On HTTP 200 the result is the numeric code attribute inside the reply body, not
				// the HTTP status. On any other status the HTTP status itself becomes the result.
				if(response != null && 200 == response.getResponseCode())
				{
					String result = new String(response.getBytes());
					String code = getNodeValue(result, "code");
					if(!TextUtils.isEmpty(code))
					{
						try {
							resultCode = Integer.valueOf(code);
							mIntent.putExtra(EXTRA_RESULT_CODE, resultCode);
						} catch (NumberFormatException e) {
							resultCode = -1;
						}
					}
				}
				else if(response != null)
				{
					resultCode = response.getResponseCode();
					mIntent.putExtra(EXTRA_RESULT_CODE, resultCode);
				}
				// The broadcast is sent on every path, including a null response, even when no
				// result extra was written.
				mService.sendBroadcast(mIntent);
			}

		});
		request.setConnectTimeout(5*1000);
		request.setReadTimeout(5*1000);
		mService.sendHttpRequest(request);
	}

	/**
	 * Finds the first case-insensitive match of a space, the label and =" and returns the text up
	 * to the next quote, keeping the original case. For <r code="200"> with label "code" it
	 * returns "200". The label itself is not lowercased, so it must be passed in lowercase. Null
	 * is returned when there is no match.
	 */
	public static String getNodeValue(String xmlText, String desLabel)
	{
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
	 * The body is <args><sessionId>…</sessionId></args>; a null session ID is written as the text
	 * null.
	 */
	private String perpareBody() {
		StringBuilder sb = new StringBuilder();
		sb.append("<args>");
		sb.append("<sessionId>");
		sb.append(sessionId);
		sb.append("</sessionId>");
		sb.append("</args>");
		return sb.toString();
	}

}
