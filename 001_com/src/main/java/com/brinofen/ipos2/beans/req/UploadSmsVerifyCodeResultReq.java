/*
 * Request bean that sends a bound-card mobile number and a card-binding journal number under
 * request key 801583, and uses GetSMSVerifyCodeResultKJRespParser for the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.GetSMSVerifyCodeResultKJRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class UploadSmsVerifyCodeResultReq extends RequestBean {

	@Override
	public TextMessageParser getMessageParser() {
		return new GetSMSVerifyCodeResultKJRespParser();
	}

	@Override
	public String getRequestKey() {
		return "801583";
	}

	@Override
	public String getRequestStr() {
		String[] keys = null;
		String[] values = null;
		// The key order BNK_MBL_NO then BNK_JRN_NO must stay matched with the value order below; a
		// field never set is handed to buildMessage as null.
		keys = new String[]{"BNK_MBL_NO", "BNK_JRN_NO"};
		values = new String[]{mBnkMblNo, mBnkJrnNo};
		String blockStr = XmlBuildHelper.buildMessage(getRequestKey(), keys, values);
		return blockStr;
	}

	/**
	 * 入参：	上送APP	绑卡手机号   N X(13)
	 */
	private String mBnkMblNo;
	private String mBnkJrnNo;  //绑卡流水

	public UploadSmsVerifyCodeResultReq() {
		super();
	}

	/**
	 * Stores the mobile and journal numbers that getRequestStr later sends.
	 */
	public UploadSmsVerifyCodeResultReq(String agrNo, String mBnkMblNo, String mBnkJrnNo) {
		super();
		this.mBnkMblNo = mBnkMblNo;
		this.mBnkJrnNo = mBnkJrnNo;
	}

	public String getmBnkMblNo() {
		return mBnkMblNo;
	}

	public void setmBnkMblNo(String mBnkMblNo) {
		this.mBnkMblNo = mBnkMblNo;
	}

	public String getmBnkJrnNo() {
		return mBnkJrnNo;
	}

	public void setmBnkJrnNo(String mBnkJrnNo) {
		this.mBnkJrnNo = mBnkJrnNo;
	}

}
