package com.obvalin.redpaper.bean;

import com.android.volley.n;
import com.obvalin.redpaper.utils.UrlParamsUtils;

import org.json.JSONObject;

/**
 * 重试参数类
 */
public class Bean4RetryParams {

	/**
	 * 接口Path
	 */
	public UrlParamsUtils.URL_PATH urlPath;
	
	/**
	 * 重发时用到的参数 -->业务参数对应的Bean
	 */
	public BusiParamsBean busiparams;
	
	public n.b<JSONObject> succListener;
	
	public n.a_2 errorListener;
	
	/**
	 * The no-argument form leaves every field null, so each one has to be set before a retry can
	 * be made.
	 */
	public Bean4RetryParams() {
	}
	
	/**
	 * The constructor stores all four arguments as given, with no null checks. Whoever replays the
	 * request has to handle a missing listener or missing params.
	 */
	public Bean4RetryParams(UrlParamsUtils.URL_PATH _urlPath, BusiParamsBean _params, n.b<JSONObject> _succListener, n.a_2 _errorListener) {
		urlPath = _urlPath;
		busiparams = _params;
		succListener = _succListener;
		errorListener = _errorListener;
	}
}
