/*
 * Builds the "801200" request for the current order and pairs it with LoginReqParser. The order
 * number and type are read from IPOSApplication.STORE_BEAN.orderBean each time the message is
 * built. A non-empty payment password produces the full message with MSGPSW, PAYPSW and PAYKEY.
 * Otherwise only the order, limit-query flag, CRDEFFFLG and session tags are sent.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.LoginReqParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class LoginReqBean extends RequestBean {
	private static final long serialVersionUID = -3116407088100341584L;
	private String msgPw;
	private String payPsw;
	private String qryLmtAmtFlg = "1"; // 查询账户限额标识:1-返回账户限额信息,0-不返回账户限额信息,默认返回账户限额信息
	/**
	 * No setter exists, so CRDEFFFLG always goes out as "0" in both message shapes.
	 */
	private String CRDEFFFLG = "0";
	/**
	 * Read once when the bean is constructed, so STORE_BEAN and its orderBean must already exist
	 * or construction throws NullPointerException. Later changes to the order session are not
	 * picked up by this instance.
	 */
	private String orderSession = IPOSApplication.STORE_BEAN.orderBean.getOrderSessionId();// 平台返回的订单交互会话ID

	@Override
	public TextMessageParser getMessageParser() {
		return new LoginReqParser();
	}

	@Override
	public String getRequestKey() {
		return "801200";
	}

	@Override
	public String getRequestStr() {
		// Keeps a password set through setPayPsw and otherwise falls back to the stored
		// STORE_BEAN.usePayPsw.
		if (payPsw == null && IPOSApplication.STORE_BEAN != null) {
			if (IPOSApplication.STORE_BEAN.usePayPsw != null) {
				payPsw = IPOSApplication.STORE_BEAN.usePayPsw;
			}
		}
		String rtnString = "";
		// A null or "" password takes the shorter branch, so neither the SMS password nor the
		// encrypted pair is sent.
		if (payPsw != null && !"".equals(payPsw)) {
			String[] str = IPOSApplication.encryptPayPwd(payPsw);
			rtnString = XmlBuildHelper.buildMessage(getRequestKey(),
				new String[] { "ORDNO",  "ORDTYP", 	 "MSGPSW",  "PAYPSW",  "PAYKEY",  "QRYLMTAMTFLG",   "CRDEFFFLG",  "ORDERSESSION"}, 
				new String[] { IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId(),
							   IPOSApplication.STORE_BEAN.orderBean.getOrderType(),
							   msgPw, 			
							   str[0],
							   str[1], 
							   qryLmtAmtFlg,
							   CRDEFFFLG,
							   orderSession} );
		} else {
			rtnString = XmlBuildHelper.buildMessage(getRequestKey(),
					new String[] { "ORDNO",  "ORDTYP",    "QRYLMTAMTFLG",   "CRDEFFFLG",  "ORDERSESSION" }, 
					new String[] { IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId(),
								   IPOSApplication.STORE_BEAN.orderBean.getOrderType(),
								   qryLmtAmtFlg,
								   CRDEFFFLG,
								   orderSession} );
		}
		return rtnString;
	}

	public String getMsgPw() {
		return msgPw;
	}

	public void setMsgPw(String msgPw) {
		this.msgPw = msgPw;
	}

	public String getPayPsw() {
		return payPsw;
	}

	public void setPayPsw(String payPsw) {
		this.payPsw = payPsw;
	}

	public String getQryLmtAmtFlg() {
		return qryLmtAmtFlg;
	}

	public void setQryLmtAmtFlg(String qryLmtAmtFlg) {
		this.qryLmtAmtFlg = qryLmtAmtFlg;
	}
}
