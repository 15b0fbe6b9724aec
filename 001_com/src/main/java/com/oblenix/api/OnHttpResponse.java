/*
 * Callback receiving a result code, description and typed result object.
 */
package com.oblenix.api;

public interface OnHttpResponse<RcsArgs>
{
	void onHttpResponse(int resultCode,String desc,RcsArgs result);
}
