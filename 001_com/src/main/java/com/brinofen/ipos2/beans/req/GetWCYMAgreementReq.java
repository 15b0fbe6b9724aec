/*
 * Carries three values for request "8020014", set through the setters, and writes them as SERLNO,
 * CAPCRDNO and BNKMBLNO in that order. WCYMAgreementParser reads the reply. No value comes from
 * shared state, so all three must be set before getRequestStr is called.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.WCYMAgreementParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 微贷白名单请求
 */
public class GetWCYMAgreementReq extends RequestBean {
	/**
	 * 流水号
	 */
	private String SERLNO;
	/**
	 * 用户卡号
	 */
	private String CAPCRDNO;
	/**
	 * 绑定手机
	 */
	private String BNKMBLNO;

	public String getSERLNO() {
		return SERLNO;
	}

	public void setSERLNO(String sERLNO) {
		SERLNO = sERLNO;
	}

	public String getCAPCRDNO() {
		return CAPCRDNO;
	}

	public void setCAPCRDNO(String cAPCRDNO) {
		CAPCRDNO = cAPCRDNO;
	}

	public String getBNKMBLNO() {
		return BNKMBLNO;
	}

	public void setBNKMBLNO(String bNKMBLNO) {
		BNKMBLNO = bNKMBLNO;
	}

	/**
	 * Lists the same three fields that getRequestStr sends; unset ones print as the text null.
	 */
	@Override
	public String toString() {
		return "GetWCYMAgreementReq [SERLNO=" + SERLNO + ", CAPCRDNO="
				+ CAPCRDNO + ", BNKMBLNO=" + BNKMBLNO + "]";
	}

	@Override
	public String getRequestKey() {
		return "8020014";
	}

	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] {
				"SERLNO", "CAPCRDNO", "BNKMBLNO" }, new String[] { SERLNO,
				CAPCRDNO, BNKMBLNO });
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new WCYMAgreementParser();
	}
}
