/*
 * Request bean for request key 803103 that sends only the session ID, the same SHZLD-derived value
 * that WXPayReqBean carries, and parses the reply with WxPayResultRespParser.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.WxPayResultRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class WxPayResultReqBean extends RequestBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 支付错误码里SHZLD返回的那个值（20位以内）
	 */
	private String SESS_ID;

	public WxPayResultReqBean() {
	}

	@Override
	public String getRequestKey() {
		return "803103";
	}

	@Override
	public String getRequestStr() {
		// setSESS_ID must be called first; otherwise the SESS_ID key is built with a null value.
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] { "SESS_ID" }, new String[] { SESS_ID });
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new WxPayResultRespParser();
	}

	public String getSESS_ID() {
		return SESS_ID;
	}

	public void setSESS_ID(String SESS_ID) {
		this.SESS_ID = SESS_ID;
	}

}
