/*
 * Carries the single result code of the kick request back to its caller.
 */
package com.galvenor.google.rcszxing.pclogin;

public class KickEndpointActionResult  extends ActionResult{
	/**
	 * 踢端点请求的结果码，未返回时为-1
	 */
	public int code;
	
}
