/*
 * Keeps everything needed to send a request again: the endpoint path, the business parameters, and
 * the Volley success and error listeners to call with the JSON reply.
 */
package com.obvalin.redpaper.bean;

import com.android.volley.Response;
import com.obvalin.redpaper.network.UrlPath;

import org.json.JSONObject;

/**
 * 重试参数类
 */
public class Bean4RetryParams {

	/**
	 * 接口Path
	 */
	public UrlPath urlPath;
	
	/**
	 * 重发时用到的参数 -->业务参数对应的Bean
	 */
	public BaseReqBusiParams busiparams;
	
	public Response.Listener<JSONObject> succListener;
	
	public Response.ErrorListener errorListener;
	
	/**
	 * Leaves all four fields null for callers that set them one at a time.
	 */
	public Bean4RetryParams() {
	}
	
	public Bean4RetryParams(UrlPath _urlPath, BaseReqBusiParams _params, Response.Listener<JSONObject> _succListener, Response.ErrorListener _errorListener) {
		urlPath = _urlPath;
		busiparams = _params;
		succListener = _succListener;
		errorListener = _errorListener;
	}
}
