/*
 * Third step of the decode chain: StringHttpTask turns the bytes into text, and this class turns
 * the text into a JSONObject for processJsonResult. A parse failure at either step sets error
 * 1000006 and leaves the result null.
 */
package com.obnofen.api.base.http.task;

import android.content.Context;

import com.obnofen.api.base.util.ConvertHelper;
import com.obnofen.api.services.model.SearchStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将返回结果转成Json的请求任务
 */
public abstract class JsonHttpTask<TResult> extends StringHttpTask<TResult> {

	public JsonHttpTask(Context context) {
		super(context);
	}

	@Override
	protected TResult processString(String content, SearchStatus searchStatus) {
		TResult result = null;
		try {
			JSONObject resultJson = ConvertHelper.strToJson(content);
			// A JSONException thrown inside processJsonResult is caught here as well, so a
			// subclass can let missing fields throw.
			result = this.processJsonResult(resultJson, searchStatus);
		} catch (JSONException e) {
			searchStatus.setErrorCodeWithMsg(1000006, "JSON数据解析错误");
		}
		return result;
	}

	protected abstract TResult processJsonResult(JSONObject jsonObject, SearchStatus searchStatus)
			throws JSONException;
}
