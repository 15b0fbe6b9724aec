/*
 * Builds the request for key 701001, which carries no fields of its own. GetTelRespParser reads
 * the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.GetTelRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 根据手机号获取绑定的固定电话
 */
public class GetAuthenticaTelReq extends RequestBean {

	@Override
	public String getRequestKey() {				
		return "701001";
	}

	@Override
	public String getRequestStr() {
		// Both the name array and the value array are null, since this bean has no fields to send.
		String data = XmlBuildHelper.buildMessage(getRequestKey(), null, null);
		return data;
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new GetTelRespParser();
	}
}
