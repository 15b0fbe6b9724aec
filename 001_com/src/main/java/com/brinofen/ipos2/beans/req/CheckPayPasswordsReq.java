/*
 * Builds the pay-password check request for key 801202 from a phone number and the plain pay
 * password. getRequestStr runs the password through IPOSApplication.encryptPayPwd before placing
 * it in the message. toString masks both secret fields, so its output never shows them.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.CheckPayPasswordsRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 交易密码验证
 */
public class CheckPayPasswordsReq extends RequestBean {
	private static final long serialVersionUID = -2197512285807906150L;
    /**手机号*/
	private String phoneNo;
    /**支付密码*/
	private String payPsw;
    /**加密随机key*/
	private String payKey;

	//接口交易代码
	@Override
	public String getRequestKey() {		
		return "801202";
	}

	//组装接口XML数据
	@Override
	public String getRequestStr() {
		//交易加密
    	String[] rtns=IPOSApplication.encryptPayPwd(this.payPsw);
		// PAYPSW and PAYKEY take the first and second elements of the array returned by
		// encryptPayPwd, so the raw payPsw text itself is not placed in the message.
		String data = XmlBuildHelper.buildMessage(getRequestKey(),
				new String[] { "MBLNO", "PAYPSW","PAYKEY" }, new String[] { this.phoneNo, rtns[0], rtns[1] });
    	return data;
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new CheckPayPasswordsRespParser();
	}
	
	public String getPayPsw() {
		return payPsw;
	}
	public void setPayPsw(String payPsw) {
		this.payPsw = payPsw;
	}
	
	public String getPayKey() {
		return payKey;
	}

	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}

	/**
	 * 手机号
	 * 
	 * @return
	 */
	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	@Override
	public String toString() {
		// Each secret prints as "***" when set and as null when unset; for example, payPsw
		// "123456" with payKey null gives payPsw=***, payKey=null.
		return "CheckPayPasswordsReq [phoneNo=" + phoneNo + ", payPsw="
				+ (payPsw == null ? null : "***") + ", payKey="
				+ (payKey == null ? null : "***") + "]";
	}
}
