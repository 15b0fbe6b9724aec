/*
 * Holds the ETag, status code and body of an XCAP HTTP response.
 */
package com.welravio.rcs.business.http;

import java.io.IOException;

import okhttp3.ResponseBody;

public class XCAPResponse {
	private String etag=null;
	private int code=0;
	private ResponseBody body=null;
	public XCAPResponse(){
		
	}
	public XCAPResponse(String etag, int code, ResponseBody body) {
		super();
		this.etag = etag;
		this.code = code;
		this.body = body;
	}
	/**
	 * Reads the whole body using the platform default charset, and returns an empty string when
	 * there is no body or reading fails. An OkHttp response body can be consumed only once.
	 */
	public String getBodyString(){
		if(body!=null){
			try {
				return new String(body.bytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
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
	public void setBody(ResponseBody body) {
		this.body = body;
	}
	@Override
	public String toString() {
		return "XCAPResponse [Etag=" + etag + ", Code=" + code + "]";
	}
	
	
}
