/*
 * Sends a problem report under key 801141 with an order number and a description, and parses the
 * reply with ReportBugsRespParser.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.ReportBugsRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 问题反馈
 */
public class ReportBugsReq extends RequestBean {

	@Override
	public String getRequestKey() {
		return "801141";
	}

	/**
	 * Values come through the getters rather than the fields, so a subclass that overrides
	 * getORDNO or getQSTDESC changes what is sent.
	 */
	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(),
				new String[]{
				"ORDNO", "QSTDESC"},
				new String[]{
				getORDNO(),getQSTDESC()});
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new ReportBugsRespParser();
	}
	
	/** 订单号	M	0..1	String(24)	 */
	private String ORDNO;
	/** 问题描述	C	0..1	String(256)	订单的付款过程 */
	private String QSTDESC;

	public String getORDNO() {
		return ORDNO;
	}

	public void setORDNO(String oRDNO) {
		ORDNO = oRDNO;
	}

	public String getQSTDESC() {
		return QSTDESC;
	}

	public void setQSTDESC(String qSTDESC) {
		QSTDESC = qSTDESC;
	}

}
