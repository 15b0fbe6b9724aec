/*
 * Builds the "700000" request from order type, order number, order session and SMS password, and
 * pairs it with InitRespParser for the reply. Unlike its sibling beans, it passes mblno to
 * XmlBuildHelper.buildMessage as an extra argument next to the tag and value arrays. As in the
 * other beans, an unset payment password is taken from the shared STORE_BEAN when the message is
 * built.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.InitRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class InitReqBean extends RequestBean {

	private String orderType; // 订单类型
	private String ordNo;// 平台订单号
	private String orderSession;// 平台返回的订单交互会话ID
	private String payKey;
	private String payPsw; // 没加密的密码
	private String msgPsw; // 短信密码
	private String mblno; // 登录手机号

	@Override
	public TextMessageParser getMessageParser() {
		return new InitRespParser();
	}

	@Override
	public String getRequestKey() {
		return "700000";
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrdNo() {
		return ordNo;
	}

	public void setOrdNo(String ordNo) {
		this.ordNo = ordNo;
	}

	public String getOrderSession() {
		return orderSession;
	}

	public void setOrderSession(String orderSession) {
		this.orderSession = orderSession;
	}

	@Override
	public String getRequestStr() {
		// payPsw keeps any value given through setPayPsw. Only when it is null does it take
		// STORE_BEAN.usePayPsw, and only if both the store and that value are non-null.
		if (payPsw == null && IPOSApplication.STORE_BEAN != null) {
			if (IPOSApplication.STORE_BEAN.usePayPsw != null) {
				payPsw = IPOSApplication.STORE_BEAN.usePayPsw;
			}
		}
		IPOSApplication.encryptPayPwd(payPsw);
		// Five tags are paired by position with five values, and CHANNEL is always "10000".
		return XmlBuildHelper.buildMessage(getRequestKey(), 
											new String[] {
															"CHANNEL",	"ORDTYP",  "ORDNO",  "ORDERSESSION",  "MSGPSW" }, 
											new String[] { 
															"10000", 	orderType, 	 ordNo, 	 orderSession,  msgPsw },
															mblno);
	}

	public String getPayKey() {
		return payKey;
	}

	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}

	public String getPayPsw() {
		return payPsw;
	}

	public void setPayPsw(String payPsw) {
		this.payPsw = payPsw;
	}

	public String getMsgPsw() {
		return msgPsw;
	}

	public void setMsgPsw(String msgPsw) {
		this.msgPsw = msgPsw;
	}

	public String getMblno() {
		return mblno;
	}

	public void setMblno(String mblno) {
		this.mblno = mblno;
	}

}
