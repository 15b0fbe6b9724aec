/*
 * Contract that BaseHttpTask implements: a URL, hooks that add query parameters and headers, an
 * optional POST body, cancellation, and a blocking sendRequest that returns the raw HttpResponse.
 */
package com.obnofen.api.base.http.task;

import com.obnofen.api.base.http.HttpResponse;

import java.io.IOException;
import java.util.Map;

/**
 * 获取HTTP请求的URL和参数<br>
 * 设置HTTP参数<br>
 * 请求服务，返回响应结果（公共部分）
 */
public interface IHttpTask {

	public String getUrl();

	public void onPrepareParams(Map<String, String> params);
	
	public void onPrepareRequestHeader(Map<String, String> headers);

	public byte[] getPostContent();

	public void cancel();

	/**
	 * 执行搜索请求
	 */
	public HttpResponse sendRequest() throws IOException;
}
