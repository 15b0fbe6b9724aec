/*
 * Callback that delivers a result code, a description and a caller-typed value.
 */
package com.galvenor.rcspublicaccountapi;

public interface OnHttpResponse<RcsArgs> {
	void onHttpResponse(int resultcode, String desc, RcsArgs value);
}
