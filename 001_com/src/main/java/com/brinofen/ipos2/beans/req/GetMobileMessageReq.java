/*
 * Builds the request for key 801215 with a single CAPCORG value taken from capcOrg.
 * GetMobileMessageRespParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.GetMobileMessageRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class GetMobileMessageReq extends RequestBean {
	/**CAPCORG*/
	private String capcOrg;

	@Override
	public String getRequestKey() {
		return "801215";
		
	}
	
	@Override
	public String getRequestStr() {
	    // A null capcOrg is passed to buildMessage as it is; this class does no checking of its
	    // own.
	    String str=XmlBuildHelper.buildMessage(getRequestKey(),new String[]{"CAPCORG"},new String[]{capcOrg});
	   return str;
	}
	
	@Override
	public TextMessageParser getMessageParser() {
		return new GetMobileMessageRespParser();
	}

	public String getCapcOrg() {
		return capcOrg;
	}

	public void setCapcOrg(String capcOrg) {
		this.capcOrg = capcOrg;
	}
}
