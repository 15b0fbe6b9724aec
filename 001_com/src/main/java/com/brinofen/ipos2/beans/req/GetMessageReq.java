/*
 * Builds the SMS request for key 801300 from a phone number, a use type, a pay key and a pay
 * password, all set through setters. getRequestStr sends the four values exactly as they were set.
 * getMessageParser returns a new GetMessageRespParser.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.GetMessageRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 获取短信信息
 */
public class GetMessageReq extends RequestBean {
    /**电话号码*/
	private String mobile;
    /**用途类型*/
	private String useType;
    /**加密token*/
	private String payKey;
    /**支付密码*/
	private String payPSW;

	@Override
	public String getRequestKey() {
		return "801300";
	}

	@Override
	public String getRequestStr() {
		 // The fields map to tags by position: mobile to MBLNO, useType to USETYP, payKey to
		 // PAYKEY and payPSW to PAYPSW.
		 String str = XmlBuildHelper.buildMessage(getRequestKey(), new String[] { "MBLNO", "USETYP", "PAYKEY", "PAYPSW" }, new String[] { mobile,useType,payKey,payPSW });
		return str;
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new GetMessageRespParser();
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public String getPayKey() {
		return payKey;
	}

	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}

	public String getPayPSW() {
		return payPSW;
	}

	public void setPayPSW(String payPSW) {
		this.payPSW = payPSW;
	}

	

	
}
