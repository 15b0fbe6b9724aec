/*
 * Builds the SMS code check request for key 801600 from a phone number, the code the user entered
 * and a use type. CheckSmsCodeParser reads the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.CheckSmsCodeParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class CheckSmsCodeReq extends RequestBean {

	private String mblNo;
	private String msgCode;
	private String useType;

	public String getRequestKey() {
		return "801600";
	}

	public String getRequestStr() {
		// The fields go out under different tag names, matched by array position: mblNo as MBLNO,
		// msgCode as MSGPSW and useType as USETYP.
		String data = XmlBuildHelper.buildMessage(getRequestKey(),
				new String[] { "MBLNO", "MSGPSW", "USETYP" }, new String[] { this.mblNo, this.msgCode, this.useType });
		return data;
	}

	public TextMessageParser getMessageParser() {
		return new CheckSmsCodeParser();
	}

	public String getMblNo() {
		return mblNo;
	}

	public void setMblNo(String mblNo) {
		this.mblNo = mblNo;
	}

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	@Override
	public String toString() {
		return "CheckSmsCodeReq [mblNo=" + mblNo + ", msgCode=" + msgCode + ", useType=" + useType + "]";
	}
}
