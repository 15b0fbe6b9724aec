/*
 * Builds the 801100 registration request in one of two shapes, chosen by OPNTYP, and
 * RegisterRespParser reads the reply. The constructor takes the phone, SMS code and both
 * passwords; OPNTYP is set separately.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.parser.RegisterRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class RegisterReqBean extends RequestBean {

	/**
	 * The constructor leaves this unset, so it stays null until setOPNTYP is called, and null
	 * selects the longer message that carries the passwords.
	 */
	private String OPNTYP;
	private String mobileNumber;
	private String smsCode;
	private String loginPwd;
	private String payPwd;

	public TextMessageParser getMessageParser() {
		return new RegisterRespParser();
	}

	@Override
	public String getRequestKey() {
		return "801100";
	}

	@Override
	public String getRequestStr() {
		// For example, OPNTYP "100" sends just MBLNO, MSGPSW and OPNTYP. Any other value, null
		// included, encrypts both passwords and adds SVRPSW, PAYPSW and PAYKEY.
		String result = null;
		if ("100".equals(OPNTYP)) {
			result = XmlBuildHelper.buildMessage(getRequestKey(), new String[] {
					"MBLNO", "MSGPSW", "OPNTYP" }, new String[] { mobileNumber,
					smsCode, OPNTYP });
		} else {
			// The pay password result is indexed at 0 and 1 for PAYPSW and PAYKEY, so
			// encryptPayPwd must return at least two elements here.
			String[] keys = IPOSApplication.encryptPayPwd(payPwd);
			String encryptedLoginPwd = IPOSApplication.encyptLoginPwd(loginPwd);
			result = XmlBuildHelper.buildMessage(getRequestKey(), new String[] {
					"MBLNO", "MSGPSW", "SVRPSW", "PAYPSW", "PAYKEY", "OPNTYP" },
					new String[] { mobileNumber, smsCode, encryptedLoginPwd,
							keys[0], keys[1], OPNTYP });
		}

		return result;
	}

	public RegisterReqBean(String mobileNumber, String smsCode,
			String loginPwd, String payPwd) {
		this.mobileNumber = mobileNumber;
		this.smsCode = smsCode;
		this.loginPwd = loginPwd;
		this.payPwd = payPwd;
	}

	public String getOPNTYP() {
		return OPNTYP;
	}

	public void setOPNTYP(String oPNTYP) {
		OPNTYP = oPNTYP;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

}
