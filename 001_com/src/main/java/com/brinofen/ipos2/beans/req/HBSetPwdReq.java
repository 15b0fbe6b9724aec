package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.HBSetPwdParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.RequestKey;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * Sets the payment password: the SMS code and the new password.
 */
public class HBSetPwdReq extends RequestBean {
	private static final long serialVersionUID = 1L;

	private String MSGPSW;
	private String NPAYPW;

	public void setMSGPSW(String MSGPSW) {
		this.MSGPSW = MSGPSW;
	}

	public void setNPAYPW(String NPAYPW) {
		this.NPAYPW = NPAYPW;
	}

	@Override
	public String getRequestKey() {
		return RequestKey.HB_SET_PWD;
	}

	/** The new password goes encrypted: PAYKEY carries the key that it is encrypted with. */
	@Override
	public String getRequestStr() {
		// encryptPayPwd answers the encrypted password at index 0 and its key at index 1, sent as
		// NPAYPW and PAYKEY. The SMS code goes as typed.
		String[] pwd = IPOSApplication.encryptPayPwd(NPAYPW);
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] {"MSGPSW", "NPAYPW", "PAYKEY"},
				new String[] {MSGPSW, pwd[0], pwd[1]});
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new HBSetPwdParser();
	}
}
