/*
 * Sends request "801510" with the two values set through the setters, under the element names
 * PPDAPLAMT and BANKNO; GetWapUrlRespParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.GetWapUrlRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class GetWapUrlReqBean extends RequestBean {
	private String ppdaplamt;
	private String bankNo;
	
	@Override
	public TextMessageParser getMessageParser() {
		return new GetWapUrlRespParser();
	}

	@Override
	public String getRequestKey() {
		return "801510";
	}

	@Override
	public String getRequestStr() {
		// The message uses the upper-case element names, not the Java field names: bankNo goes out
		// as BANKNO and ppdaplamt as PPDAPLAMT.
		return XmlBuildHelper.buildMessage(getRequestKey(),new String[]{"PPDAPLAMT", "BANKNO"},new String[] { ppdaplamt, bankNo });
	}

	public String getPpdaplamt() {
		return ppdaplamt;
	}

	public void setPpdaplamt(String ppdaplamt) {
		this.ppdaplamt = ppdaplamt;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
}
