/*
 * Request bean that sends one mobile number, under the MBLNO key, in a message built by
 * XmlBuildHelper for request key 801206, and names GetMessageRespParser as the parser for the
 * reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.GetMessageRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class ResetSmsCodeReq extends RequestBean {

	private static final long serialVersionUID = 112694414376779061L;

	//手机号	MBLNO	1	X(13)	N	mSecurityPhone
	
	private String mobile;
	
	public ResetSmsCodeReq() {
	}
	
	@Override
	public String getRequestKey() {
		return "801206";
	}

	@Override
	public String getRequestStr() {
		// Keys and values are parallel arrays matched by index, so a new field needs an entry at
		// the same position in both.
		String[] keys = new String[]{"MBLNO"};
		String[] values = new String[]{mobile};
		
		String blockStr = XmlBuildHelper.buildMessage(getRequestKey(), keys, values);
		return blockStr;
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

}
