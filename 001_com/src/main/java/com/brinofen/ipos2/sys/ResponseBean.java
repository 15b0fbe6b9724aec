/*
 * Carries the outcome of one request: the request key it answers, the response code and the
 * message, with helpers that compare the code against fixed values.
 */
package com.brinofen.ipos2.sys;

import java.io.Serializable;

public class ResponseBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final String RESP_CODE_OK = "0";
	public static final String RESP_CODE_NET_ERROR = "NET_ERROR";
	public static final String RESP_CODE_PARSER_ERROR = "PARSER_ERROR";

	public static final String RESP_OK = "000000";

	/**
	 * TextMessageProcess sets this when the network call returns no response. It sets
	 * RESP_PARSER_ERROR when there is no parser or the parser returns null.
	 */
	public static final String RESP_NET_ERROR = "_NET_ERROR";
	public static final String RESP_PARSER_ERROR = "_PARSER_ERROR";
	public static final String RESP_READ_ERROR = "READ_ERROR";
	public static final String SESSION_TIME_OUT = "CLI99996";
	
	private String requestKey;
	private String responseCode;
	private String responseMsg;
	
	/**
	 * Success means an exact match on 000000. A null code, as when no RSPCD element was parsed,
	 * gives false here and in every other check.
	 */
	public boolean isOk(){
		return responseCode != null && responseCode.equals(RESP_OK);
	}
	
	public boolean isNetError(){
		return responseCode != null && responseCode.equals(RESP_NET_ERROR);
	}
	
	public boolean isParserError(){
		return responseCode != null && responseCode.equals(RESP_PARSER_ERROR);
	}
	
	public boolean isTimeOut(){
		return responseCode != null && responseCode.equals(SESSION_TIME_OUT);
	}

	public String getResponseCode() {
		return responseCode;
	}


	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMsg() {
		return responseMsg;
	}


	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

	public String getRequestKey() {
		return requestKey;
	}

	public void setRequestKey(String requestKey) {
		this.requestKey = requestKey;
	}

	@Override
	public String toString() {
		return "ResponseBean [requestKey=" + requestKey + ", responseCode="
				+ responseCode + ", responseMsg=" + responseMsg + "]";
	}
}
