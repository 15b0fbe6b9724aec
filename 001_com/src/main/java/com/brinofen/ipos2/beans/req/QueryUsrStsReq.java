/*
 * Sends the 801102 request with no fields at all: both arrays given to XmlBuildHelper are empty,
 * so the message holds only the key. QueryUsrStsRespParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.QueryUsrStsRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class QueryUsrStsReq extends RequestBean {

	public String getRequestKey() {
		return "801102";
	}

	public String getRequestStr() {
		return XmlBuildHelper
				.buildMessage(getRequestKey(), new String[] {}, new String[] {});
	}

	public TextMessageParser getMessageParser() {
		return new QueryUsrStsRespParser();
	}

}
