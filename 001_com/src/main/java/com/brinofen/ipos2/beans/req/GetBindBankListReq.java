/*
 * Builds the bound-card list request for key 801223 from a phone number and an order number that
 * callers set through setters. It returns a new BindBankListParser for the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.BindBankListParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 获取绑定银行卡列表
 */
public class GetBindBankListReq extends RequestBean {
	private static final long serialVersionUID = 1L;
	//手机号
	private String MBLNO;
	//订单号
	private String ORDNO;
	
	public String getMBLNO() {
		return MBLNO;
	}
	public void setMBLNO(String mBLNO) {
		MBLNO = mBLNO;
	}
	public String getORDNO() {
		return ORDNO;
	}
	public void setORDNO(String oRDNO) {
		ORDNO = oRDNO;
	}
	
	@Override
	public String getRequestKey() {
		return "801223";
	}

	@Override
	public String getRequestStr() {
		// MBLNO and ORDNO are sent under the same names as the fields, at matching positions in
		// the two arrays.
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[]{
		"MBLNO", "ORDNO"
		}, new String[]{
		MBLNO, ORDNO
		});
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new BindBankListParser();
	}

}
