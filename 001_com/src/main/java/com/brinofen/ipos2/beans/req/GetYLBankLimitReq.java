/*
 * Builds request "8020015" with empty, not null, name and value arrays, so the message carries
 * only its key. YLBankLimitParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.YLBankLimitParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class GetYLBankLimitReq extends RequestBean {

	@Override
	public String getRequestKey() {
		return "8020015";
	}

	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] { },
				new String[] {   });
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new YLBankLimitParser();
	}
}
