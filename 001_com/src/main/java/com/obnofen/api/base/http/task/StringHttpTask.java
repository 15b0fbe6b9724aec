/*
 * Second step of the decode chain. It decodes the response bytes with getDataEncode() and passes
 * the text to processString. An unknown charset name sets error 1000005 and leaves the result
 * null, so processString is not called.
 */
package com.obnofen.api.base.http.task;

import android.content.Context;

import com.obnofen.api.base.http.constant.HttpConstant;
import com.obnofen.api.base.util.ConvertHelper;
import com.obnofen.api.services.model.SearchStatus;

import java.io.UnsupportedEncodingException;

/**
 * 将返回的结果转换成String的请求任务
 */
public abstract class StringHttpTask<TResult> extends DataHttpTask<TResult> {

	public StringHttpTask(Context context) {
		super(context);
	}

	@Override
	protected TResult processResult(byte[] byteArr, SearchStatus searchStatus) {
		TResult result = null;
		try {
			String stringData = ConvertHelper.bytesToString(byteArr, this.getDataEncode());
			result = this.processString(stringData, searchStatus);
		} catch (UnsupportedEncodingException e) {
			searchStatus.setErrorCodeWithMsg(1000005, "文字编码错误");
		}
		return result;
	}

	protected abstract TResult processString(String str, SearchStatus searchStatus);

	/**
	 * Subclasses override this for services that return another charset, for example
	 * HttpConstant.STRING_ENCODE_GBK.
	 */
	protected String getDataEncode() {
		return HttpConstant.DEFAULT_STRING_ENCODE;
	}
}
