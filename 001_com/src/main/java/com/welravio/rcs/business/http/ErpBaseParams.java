/*
 * Common supertype for request parameter objects stored in ErpReqParams.params.
 */
package com.welravio.rcs.business.http;

/**
 * HTTP请求、响应的内容实体类
 *
 */
public class ErpBaseParams {

	public ErpBaseParams(){};

}
