/*
 * Pairs a public account identifier with the integer result code of an operation on that account.
 */
package com.oblenix.api.bean;

/**
 * 公共帐号操作结果（返回对象）
 *
 */
public class PublicAccountResponse {

	String pa_uuid;
	int result;

	public String getPa_uuid() {
		return pa_uuid;
	}

	public void setPa_uuid(String pa_uuid) {
		this.pa_uuid = pa_uuid;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
