/*
 * Template for one JSON request/response exchange with the SDK's API. A subclass sets its own
 * fields, then calls makeRequest, which joins a signed head, a client block of device, app and
 * location details, and the subclass's data into one request object. post then sends that object
 * to a base address plus path and passes the reply to parseResponse. parseResponse fills
 * responseHead and hands the data object to the subclass's parseResponseData. request, response
 * and responseHead are instance fields that each call overwrites, so isSuccess reflects only the
 * latest exchange.
 */
package com.zentezo.strangecallssdk.controller;

import android.content.Context;

import com.zentezo.strangecallssdk.data.Constant;
import com.zentezo.strangecallssdk.data.RequestData;
import com.zentezo.strangecallssdk.https.HttpsProcess;
import com.zentezo.strangecallssdk.utils.AppUtil;
import com.zentezo.strangecallssdk.utils.MD5STo16Byte;
import com.zentezo.strangecallssdk.utils.StrangeCallsSdkSetting;
import com.zentezo.strangecallssdk.utils.StrangeLog;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseController {
	
	public Context mContext;
	public JSONObject request;
	public JSONObject response;
	public JSONObject requestClient;
	private JSONObject requestHead;
	private JSONObject requestData;
	public StrangeCallsSdkSetting setting;
	/**
	 * Sent as the client "phoneNum"; empty unless a subclass sets it before makeRequest.
	 */
	public String phoneNum = "";
	/**
	 * Written by makeRequestHead and read by getSignature, so the id must exist before the
	 * signature is computed.
	 */
	private String requestId = "";
	private ResponseHead responseHead;
	
    /**
     * Mirror of the response "head" object; each field becomes an empty string when its key is
     * absent.
     */
    public class ResponseHead {
		private String requestId;
		private String respCode;
		private String respDesc;
		private String requestType;

		public String getRequestId() {
			return requestId;
		}

		public void setRequestId(String requestId) {
			this.requestId = requestId;
		}

		public String getRespCode() {
			return respCode;
		}

		public void setRespCode(String respCode) {
			this.respCode = respCode;
		}

		public String getRespDesc() {
			return respDesc;
		}

		public void setRespDesc(String respDesc) {
			this.respDesc = respDesc;
		}

		public String getRequestType() {
			return requestType;
		}

		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}
	}
	
	public BaseController(Context context) {
		mContext = context;
		setting = new StrangeCallsSdkSetting(mContext);
	}
	
	/**
	 * The id is generated before any put because getSignature reads requestId; a JSONException is
	 * only printed, which leaves a partly filled head.
	 */
	public void makeRequestHead() {
		requestHead = new JSONObject();
	    requestId = makeRequestID();
		try {
			requestHead.put("requestId", requestId);//requestId
			requestHead.put("apiVersion", "1.0");//api Version
			requestHead.put("apiChannel", RequestData.apiChannel);//api channel   渠道号
			requestHead.put("requestType", "android");//请求类型
			requestHead.put("appKey", RequestData.appKey);//应用id
			requestHead.put("language", "java");//语言
			requestHead.put("signature", getSignature());//appKey + requestId + requestType + language + apiChannel + appSecret 的MD5掩码
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Location and city come from settings under the keys "longitude", "latitude" and "city";
	 * useragent, attribution and cityId are always sent empty.
	 */
	public void makeRequestClient() {
		requestClient = new JSONObject();
		
		try {
		requestClient.put("channel", RequestData.channel);
		requestClient.put("version", RequestData.version);
		requestClient.put("sdk_version", Constant.VERSION);
		requestClient.put("useragent", "");
		requestClient.put("phoneNum", phoneNum);
		requestClient.put("attribution", "");
		requestClient.put("imei", AppUtil.getIMEI(mContext));
		requestClient.put("endpointId", AppUtil.getAndSaveDevice_id(mContext));
		
		requestClient.put("longitude", setting.getString("longitude"));
		requestClient.put("latitude", setting.getString("latitude"));
		requestClient.put("cityId", "");
		requestClient.put("cityName", setting.getString("city"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public abstract void parseResponseData(JSONObject responseData);

	public abstract JSONObject makeRequestData();

	/**
	 * Order matters: the head comes first so the signature uses the fresh id, and "data" is
	 * omitted entirely when the subclass returns null.
	 */
	public void makeRequest() {

		makeRequestHead();
		makeRequestClient();
		requestData = makeRequestData();
		request = new JSONObject();
		try {
			request.put("head", requestHead);
			request.put("client", requestClient);
			if (requestData != null) {
				request.put("data", requestData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A respCode other than "0", including the empty default when the key is absent, is logged;
	 * isSuccess applies the same "0" test.
	 */
	private void parseResponseHead(JSONObject jsonObject) {
		if (jsonObject != null) {
			responseHead = new ResponseHead();
			responseHead.setRequestId(jsonObject.optString("requestId", ""));
			responseHead.setRequestType(jsonObject.optString("requestType", ""));
			responseHead.setRespCode(jsonObject.optString("respCode", ""));
			responseHead.setRespDesc(jsonObject.optString("respDesc", ""));

			if (!("0".equals(responseHead.getRespCode()))) {
				StrangeLog.e("Controller", "返回码：" + responseHead.getRespCode()
						+ "，提示：" + responseHead.getRespDesc());
			}
		}
	}

	/**
	 * If responseStr is not valid JSON, the constructor throws before assignment, so response,
	 * responseHead and subclass results keep values from an earlier call; a missing head likewise
	 * leaves responseHead unchanged.
	 */
	public void parseResponse(String responseStr) {
		try {
			response = new JSONObject(responseStr);
			parseResponseHead(response.optJSONObject("head"));
			parseResponseData(response.optJSONObject("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When IS_PLUS_ONE is false, the base comes from the system property "callsdk.server" with a
	 * built-in default; otherwise a fixed host is used. Network and parse exceptions are printed
	 * and swallowed, so callers see failure only through response and isSuccess.
	 */
	public void post(String path) {
		String url = "";
		if(!Constant.IS_PLUS_ONE) {
			url = System.getProperty("callsdk.server", "https://openapi.callsdk.example") + path;
		} else {
			url = "https://openapi1.callsdk.example" + path;
		}
		String resultStr;
		try {
			resultStr = new HttpsProcess().HttpURL(mContext, url,
					request.toString(), true);
			parseResponse(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ResponseHead getResponseHead() {
		return responseHead;
	}

	public boolean isSuccess() {
		String status;
		if (responseHead == null) {
			return false;
		} else {
			status = responseHead.getRespCode();
		}
		return "0".equals(status);
	}

	/**
	 * Concatenates appKey, requestId, "android", "java", apiChannel and appSecret in that order,
	 * strips '+' characters, hashes the result and lowercases it; the literals must match the
	 * head's requestType and language values.
	 */
	private String getSignature() {
		
		StringBuilder stringBuilder = new StringBuilder(RequestData.appKey)
		.append(requestId).append("android").append("java")
		.append(RequestData.apiChannel).append(RequestData.appSecret);
		
		String signature = MD5STo16Byte.getMD5Str32(stringBuilder.toString().replace("+", ""));
        return signature.toLowerCase();
	}

	/**
	 * Seeds a Random with the current time and returns the decimal string of that time plus the
	 * absolute value of its next long.
	 */
	private String makeRequestID() {
		  long currentTimeMillis = System.currentTimeMillis();
          Random r = new Random(currentTimeMillis);
          return String.valueOf(currentTimeMillis + Math.abs(r.nextLong()));
	}
	
}
