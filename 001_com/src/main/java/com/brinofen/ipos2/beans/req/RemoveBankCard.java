/*
 * Builds a request to unbind a bank card, sent as 801571 or 801572 depending on IS_WG, with the
 * pay password encrypted into two values; RemoveBankCardParser reads the reply. Callers set the
 * agreement number, password, reason, card, phone, operation type and order session before calling
 * getRequestStr.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.RemoveBankCardParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class RemoveBankCard extends RequestBean {

	/**
	 * Defaults to false, so a bean whose flag is never set uses 801572.
	 */
	private boolean IS_WG;

	@Override
	public String getRequestKey() {

		// IS_WG selects 801571, otherwise 801572. The message body below carries the same key.
		return IS_WG ? "801571" : "801572";
	}

	public boolean isIS_WG() {
		return IS_WG;
	}

	public void setIS_WG(boolean iS_WG) {
		IS_WG = iS_WG;
	}

	private String BNKAGRCD; // 绑定协议号
	private String PAYPWD; // 支付密码
	private String REASON; // 原因
	private String CAPCRDNO; // 银行卡号
	private String BNKMBLNO; // 手机号
	private String OPRTYP; // 操作类型
	private String orderSession;

	@Override
	public String getRequestStr() {
		// Encryption runs on every build, so PAYPWD must be set first. Element 0 goes out as
		// PAYPSW and element 1 as PAYKEY.
		String[] ss = IPOSApplication.encryptPayPwd(PAYPWD);
		// Eight tags pair by position with eight values, with the two encrypted parts in the
		// second and third slots.
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] { "BNKAGRCD",
				"PAYPSW", "PAYKEY", "REASON", "CAPCRDNO", "BNKMBLNO", "OPRTYP",
				"ORDERSESSION", }, new String[] { BNKAGRCD, ss[0], ss[1],
				REASON, CAPCRDNO, BNKMBLNO, OPRTYP, orderSession });
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new RemoveBankCardParser();
	}

	public String getBNKAGRCD() {
		return BNKAGRCD;
	}

	public void setBNKAGRCD(String bNKAGRCD) {
		BNKAGRCD = bNKAGRCD;
	}

	public String getPAYPWD() {
		return PAYPWD;
	}

	public void setPAYPWD(String pAYPWD) {
		PAYPWD = pAYPWD;
	}

	public String getREASON() {
		return REASON;
	}

	public void setREASON(String rEASON) {
		REASON = rEASON;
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

	public String getOPRTYP() {
		return OPRTYP;
	}

	public String getOrderSession() {
		return orderSession;
	}

	public void setOrderSession(String orderSession) {
		this.orderSession = orderSession;
	}

	public void setOPRTYP(String oPRTYP) {
		OPRTYP = oPRTYP;
	}

}
