/*
 * Parsed response envelope with either result or error; reqType has no @Expose, so a Gson that
 * requires the annotation skips it.
 */
package com.welravio.rcs.business.http;

import com.google.gson.annotations.Expose;
import com.ixvono.business.http.ErpError;

/**
 * JSON-RPC Response
 *
 */
public class ErpRspParams {
	@Expose public String id;
	@Expose public String jsonrpc;
	@Expose public ErpResult result;
	@Expose public ErpError error;
	// 自己用的请求类型
	public int reqType;
}
