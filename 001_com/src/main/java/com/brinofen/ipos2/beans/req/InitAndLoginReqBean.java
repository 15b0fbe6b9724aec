/*
 * Builds the "800000" request from order, card and password fields set on this bean, and pairs it
 * with InitAndLoginRespParser for the reply. getRequestStr fills a missing payment password from
 * the shared IPOSApplication.STORE_BEAN, encrypts it with IPOSApplication.encryptPayPwd, and
 * passes matching tag and value arrays to XmlBuildHelper.buildMessage. Set the fields before
 * calling getRequestStr, because it reads them only at that moment.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.InitAndLoginRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class InitAndLoginReqBean extends RequestBean {

	private String orderType; //订单类型

	private String ordNo;// 平台订单号

	private String orderSession;// 平台返回的订单交互会话ID

	private String agrNo;

	private String orderDate;

	private String mblno; // 快捷手机号

	private String cardType; // 卡类型

	private String payKey;

	private String payPsw; // 没加密的密码

	private String msgPsw; // 短信密码

	@Override
	public String getRequestKey() {
		return "800000";
	}

	@Override
	public String getRequestStr() {
		// A password set through setPayPsw is kept. Only a null one is replaced by
		// STORE_BEAN.usePayPsw, and that value is written back into payPsw, so later calls reuse
		// it.
		if (payPsw == null && IPOSApplication.STORE_BEAN != null) {
			if (IPOSApplication.STORE_BEAN.usePayPsw != null) {
				payPsw = IPOSApplication.STORE_BEAN.usePayPsw;
			}
		}
		// str[0] is sent as PAYPSW and str[1] as PAYKEY, so the encryption result must have at
		// least two elements.
		String[] str = IPOSApplication.encryptPayPwd(payPsw);
		// Tags and values are matched by position, and CHANNEL always carries "10000". A new tag
		// needs its value at the same index.
		return XmlBuildHelper.buildMessage(getRequestKey(), 
											new String[] { "CHANNEL", "ORDTYP",  "ORDNO",  "ORDERSESSION", "AGRNO", "ORDDT", "CRDTYPE", "MSGPSW", "PAYPSW", "PAYKEY" }, 
											new String[] { "10000", 	orderType, 	 ordNo, 	 orderSession,  agrNo,   orderDate, cardType, 	  msgPsw,    str[0], str[1] });
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new InitAndLoginRespParser();
	}

	public String getMblno() {
		return mblno;
	}

	public void setMblno(String mblno) {
		this.mblno = mblno;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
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

	public String getAgrNo() {
		return agrNo;
	}

	public void setAgrNo(String agrNo) {
		this.agrNo = agrNo;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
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
}
