/*
 * Asks for the payment state of an order under key 801520, sending ORDNO and CREDT;
 * QueryPayStateRespParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.QueryPayStateRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class QueryPayStateReq extends RequestBean {

	private String CREDT;
	private String ORDNO;

	public String getORDNO() {
		return ORDNO;
	}

	public void setORDNO(String ordno) {
		ORDNO = ordno;
	}

	public String getCREDT() {
		return CREDT;
	}

	public void setCREDT(String credt) {
		CREDT = credt;
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new QueryPayStateRespParser();
	}

	@Override
	public String getRequestKey() {
		return "801520";
	}

	/**
	 * With ORDNO null or empty, both values come from the shared order bean's cmpay order id and
	 * order date, and any CREDT set here is ignored. Otherwise ORDNO and CREDT are sent as set.
	 * The key is written out literally, so it must match getRequestKey.
	 */
	@Override
	public String getRequestStr() {
		if (ORDNO == null || ORDNO.length() < 1) {
			return XmlBuildHelper.buildMessage("801520", new String[] {
					"ORDNO", "CREDT" }, new String[] {
					IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId(),
					IPOSApplication.STORE_BEAN.orderBean.getOrderDate() });
		} else {
			return XmlBuildHelper.buildMessage("801520", new String[] {
					"ORDNO", "CREDT" }, new String[] { ORDNO, CREDT });
		}
	}
}
