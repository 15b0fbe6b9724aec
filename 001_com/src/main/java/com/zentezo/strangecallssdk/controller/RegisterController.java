/*
 * Registers the device with a JSON-RPC endpoint. registerGeneral gathers device and app
 * identifiers into params and wraps them with an id, the jsonrpc version and the method name. It
 * sends this over HTTPS or HTTP depending on CDataInterfaceUrl.IS_HTTPS and returns
 * DataParser.parseRegisterData's verdict. Unlike BaseController, it builds its own envelope and
 * adds no signed head.
 */
package com.zentezo.strangecallssdk.controller;

import android.content.Context;
import android.text.TextUtils;

import com.zentezo.strangecallssdk.data.CDataInterfaceUrl;
import com.zentezo.strangecallssdk.data.Constant;
import com.zentezo.strangecallssdk.data.RequestData;
import com.zentezo.strangecallssdk.http.DataParser;
import com.zentezo.strangecallssdk.https.HttpProcess;
import com.zentezo.strangecallssdk.https.HttpsProcess;
import com.zentezo.strangecallssdk.utils.AppUtil;
import com.zentezo.strangecallssdk.utils.StrangeLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterController {
	private Context mContext;

	public RegisterController(Context context) {
		mContext = context;
	}

	/**
	 * Returns false when building the request throws, when no reply parses, or when the parser
	 * rejects the reply.
	 */
	public boolean registerGeneral() {

		JSONObject jsonRequest = new JSONObject();

		JSONObject paramsData = new JSONObject();

		boolean resMap = false;

		try {
			// The JSON-RPC id is the current time in milliseconds as a string, for example
			// "1700000000000".
			String id = String.valueOf(System.currentTimeMillis());
			paramsData.put("endpointId",
					AppUtil.getAndSaveDevice_id(mContext));
			paramsData.put("endpointType", "modian");
			paramsData.put("mac", AppUtil.getLocalMacAddress(mContext));
			paramsData.put("channelId", RequestData.apiChannel);
			paramsData.put("imei", AppUtil.getIMEI(mContext));
			paramsData.put("imsi", AppUtil.getIMSI(mContext));
			paramsData.put("producer", AppUtil.getBrand());
			paramsData.put("model", AppUtil.getModel());
			paramsData.put("version", Constant.VERSION);
			paramsData.put("client_id", "4");
			jsonRequest.put("id", id);
			jsonRequest.put("jsonrpc", Constant.JSONRPC);
			jsonRequest.put("params", paramsData);
			jsonRequest.put("method", CDataInterfaceUrl.USER_GENERAL);
			JSONObject jsonResult;
			if (CDataInterfaceUrl.IS_HTTPS) {
				 jsonResult = postHttps(jsonRequest.toString());
			} else {
			     jsonResult = postHttp(jsonRequest);
			}

			if (jsonResult != null) {
				String str = jsonResult.toString();
				StrangeLog.e("registerGeneral返回参数", str);
				resMap = DataParser.parseRegisterData(jsonResult);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resMap;
	}
	
	// 通过https进行通信
	private JSONObject postHttps(String str) {
		// Any exception, including reply text that is empty or not JSON, is printed and yields
		// null; the reply is logged only after it parses.
		JSONObject result = null;
		String resultStr;
		try {
			resultStr = new HttpsProcess().HttpURL(mContext,
					"https://a.callsdk.example/pim/jsonrpc_api.php", str, true);
			result = new JSONObject(resultStr);
			if (!TextUtils.isEmpty(resultStr)) {
				StrangeLog.e("返回参数", resultStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 通过http进行通信
	private JSONObject postHttp(JSONObject request) {
		// Any exception from sending or parsing is printed and yields null, which registerGeneral
		// treats as a failed registration.
		JSONObject response = null;
		try {
			response = new JSONObject(new HttpProcess().HttpURL("https://a.callsdk.example/pim/jsonrpc_api.php",
			 request.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
