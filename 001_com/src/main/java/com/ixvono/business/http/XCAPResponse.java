/*
 * Holds an XCAP HTTP response: the ETag, the status code and the body, whose text is read once
 * when the object is built. Callers read the text through getBodyString. The no-argument
 * constructor leaves the ETag and text null and the code 0.
 */
package com.ixvono.business.http;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * XCAP的响应
 */
public class XCAPResponse {
	/** HTTP响应头中的Etag标签 */
	private String etag = null;

	/** 响应头中的状态码 */
	private int code = 0;
	
	private ResponseBody body = null;

	/** 响应体的字符串数据 */
	private String mRet;
	
	public XCAPResponse(){}
	
	public XCAPResponse(String etag,int code,ResponseBody resBody) {
		this.etag = etag;
		this.code = code;
		body = resBody;
		if (body != null) {
			try {
				// bytes() reads the whole body, and OkHttp bodies can be read only once. The text
				// is decoded with the platform default charset. If the read fails, mRet stays
				// null.
				mRet = new String(body.bytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String getBodyString(){
		return mRet;
	}
	
	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ResponseBody getBody() {
		return body;
	}

	/**
	 * Replacing the body does not change mRet, so getBodyString keeps the constructor's text.
	 */
	public void setBody(ResponseBody body) {
		this.body = body;
	}
	
	@Override
	public String toString() {
		// Prints the decoded text, not the body object.
		return "XCAPResponse [Etag=" + etag + ", Code=" + code + ", body= " + mRet + "]";
	}
}
