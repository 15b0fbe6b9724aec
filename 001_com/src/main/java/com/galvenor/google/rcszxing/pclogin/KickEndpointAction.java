/*
 * Reads the phone number, token, client type and endpoint id from the starting intent, POSTs them
 * as an XML body to the "KickEndpoint" path, and broadcasts that same intent back with the
 * outcome. The constructor fills the fields that doKickEndpoint and perpareBody read.
 * onHandleAction only queues the request through the service. The response callback writes
 * EXTRA_RESULT_CODE into mIntent before broadcasting it, and KickEndpointActionProxy reads that
 * code back.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.content.Intent;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.common.utils.LogF;

public class KickEndpointAction extends BaseAction
{
	/**
	 * The extra keys are prefixed with GetPCOnlineStatusAction's class name; the proxy uses these
	 * same constants, so the keys it writes match the ones read here.
	 */
	private static final String CLASS_NAME = GetPCOnlineStatusAction.class.getName();
	
	public static final String EXTRA_PHONE_NUM = CLASS_NAME + ".EXTRA_PHONE_NUM";
	public static final String EXTRA_USER_TOKEN = CLASS_NAME + ".EXTRA_TOKEN";
    public static final String EXTRA_CLIENT_TYPE = CLASS_NAME + ".EXTRA_CLIENT_TYPE";
    public static final String EXTRA_CLIENT_VERSION = CLASS_NAME + ".EXTRA_CLIENT_VERSION";
	public static final String EXTRA_RESULT_CODE = CLASS_NAME + ".EXTRA_RESULT_CODE";
	public static final String EXTRA_EPID = CLASS_NAME + ".EXTRA_EPID";

	private String phoneNum;//手机号码
	private String token;
	private String clientVersion;//标识客户端的版本
	private String clientType;//标识客户端的类型
	private String epid;//端点ID
	private boolean isDebug = false;//调试开关
	
	public KickEndpointAction(CoreService service, Intent intent)
	{
		super(service, intent);

        // The client version comes from the installed app's version name, not from the intent.
        clientVersion = AndroidUtil.getVersionName(service);
        token = intent.getStringExtra(EXTRA_USER_TOKEN);
        phoneNum = intent.getStringExtra(EXTRA_PHONE_NUM);
        clientType = intent.getStringExtra(EXTRA_CLIENT_TYPE);
        epid = intent.getStringExtra(EXTRA_EPID);
		// Normalised to the dialable form with country code; both the XML body and the
		// X-3GPP-Intended-Identity header use this value.
		phoneNum = NumberUtils.getDialablePhoneWithCountryCode(phoneNum);
	}
	
	@Override
	public void onHandleAction()
	{
		doKickEndpoint();
	}

	private void doKickEndpoint(){
	    String urlString = NEW_CONTACT_HOST_NAME + "KickEndpoint";
		String body = perpareBody();

		// The body is encoded with the platform default charset, and Authorization carries the
		// token as "UA token=<token>".
		HttpRequest httpReq = new HttpRequest(urlString, "POST", body.toString().getBytes());
		httpReq.addHeader("Content-Type", "text/xml");
		String auth = "UA token=" + token;
		httpReq.addHeader("Authorization", auth);
		httpReq.addHeader("X-3GPP-Intended-Identity", "tel:" + NumberUtils.formatPhone(phoneNum));

		httpReq.setOnHttpResponse(new NetworkManager.OnHttpResponse()
		{
			@Override
			public void onHttpResponse(HttpResponse rsp){
				LogF.d("onHttpResponse",null==rsp?"KickEndpointAction-null":rsp.getResponseCode()+"===KickEndpointAction");
				// Only a 200 body is parsed, taking its "code" attribute. A missing or non-numeric
				// code, like a null response, is broadcast with no result code, which the proxy
				// reads as -1.
				if (null != rsp && 200 == rsp.getResponseCode()){//发送请求成功
					byte[] result = rsp.getBytes();
					String msg = new String(result);
					String code = getNodeValue(msg, "code");
					if (!TextUtils.isEmpty(code)) {
						try {
							int kClientNo = Integer.valueOf(code);
							mIntent.putExtra(EXTRA_RESULT_CODE, kClientNo);
						} catch (NumberFormatException e) {
							LogF.e("qr_LogFin", "doKickEndpoint code=" + code);
						}
					}
					LogF.d("qr_LogFin","doKickEndpoint=="+msg);
				} else {
					//发送请求失败
					if (null != rsp) {
						mIntent.putExtra(EXTRA_RESULT_CODE, rsp.getResponseCode());
						LogF.d("qr_LogFin", "response.getResponseCode()="+rsp.getResponseCode());
					}
				}
				// Broadcast on every callback, including a null response, so the intent goes back
				// whether or not a code was set.
				mService.sendBroadcast(mIntent);
				return;

			}
		});
		// 5000 ms replaces the client defaults, since only a timeout of 0 falls back to them.
		httpReq.setConnectTimeout(5000);
		httpReq.setReadTimeout(5000);
		mService.sendHttpRequest(httpReq);
	}

	/********************************************************************
	 *获得xml节点属性的值
	 ********************************************************************/
	public static String getNodeValue(String context, String key) {
		String findKey = key + "=\"";
		final String findKey2 = " " + findKey;
		String results = null;
		String contextTemp = context.toLowerCase();
		int startIndex = contextTemp.indexOf(findKey2);
		int endIndex = contextTemp.indexOf("\"", startIndex + findKey2.length());
		if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
			results = context.substring(startIndex + findKey2.length(), endIndex);
		}
		return results;
	}

	/**
	 * The version's closing quote is appended to clientVersion up front, so the element comes out
	 * as <client type="T" version="V" />. A null field appears in the body as the text null.
	 */
	private String perpareBody() {
		String phoneNum = this.phoneNum;
		String token = this.token;
		String clientType = this.clientType;
		String clientVersion = this.clientVersion+"\"";
		String epid = this.epid;
		String body =
				"<args>" +
						"<mobileNo>" + phoneNum + "</mobileNo>"+
						"<token>"+ token +"</token>"+
						"<client type="+"\""+clientType+"\""+" version="+"\""+clientVersion+" />"+
						"<endpoint epid="+"\""+epid+"\""+" />"+
						"</args>";


		return body;
	}

}
