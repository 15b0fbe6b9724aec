/*
 * Sends the "801230" request with null tag and value arrays, so it carries no fields of its own
 * beyond the request key. The reply is read by a new QueryAccBalRespParser.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.QueryAccBalRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class QueryAccBalReq extends RequestBean {

	private static final long serialVersionUID = 1976606161031547815L;

	@Override
	public TextMessageParser getMessageParser() {
		return new QueryAccBalRespParser();
	}

	@Override
	public String getRequestKey() {
		return "801230";
	}

	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(), null, null);
	}
}
