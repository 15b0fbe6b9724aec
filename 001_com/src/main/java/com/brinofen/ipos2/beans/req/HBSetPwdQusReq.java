package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.HBSetPwdQusParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.RequestKey;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * Answers the security question to reset the payment password.
 */
public class HBSetPwdQusReq extends RequestBean {
	private static final long serialVersionUID = 1L;

	private String QUES1;
	private String ANS1;

	public void setQUES1(String QUES1) {
		this.QUES1 = QUES1;
	}

	public void setANS1(String ANS1) {
		this.ANS1 = ANS1;
	}

	@Override
	public String getRequestKey() {
		// The fields and message are the same as in HBGetSetPwdQusReq. Only the request key and
		// the parser differ.
		return RequestKey.HB_SETPWDQUS;
	}

	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] {"QUES1", "ANS1"},
				new String[] {QUES1, ANS1});
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new HBSetPwdQusParser();
	}
}
