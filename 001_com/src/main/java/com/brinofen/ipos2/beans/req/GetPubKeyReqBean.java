/*
 * Builds the request for key "701000" with no elements, passing null name and value arrays to
 * XmlBuildHelper. GetPubKeyRespParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.GetPubKeyRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class GetPubKeyReqBean extends RequestBean {

	@Override
	public TextMessageParser getMessageParser() {
		return new GetPubKeyRespParser();
	}

	@Override
	public String getRequestKey() {
		return "701000";
	}

	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(), null, null);
	}

}
