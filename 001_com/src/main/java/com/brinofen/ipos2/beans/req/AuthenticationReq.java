/*
 * Builds the request for key 801243 from four phone and device identifiers that callers fill
 * through setters. getRequestStr pairs each field with its upper-case tag name and passes both
 * arrays to XmlBuildHelper.buildMessage. getMessageParser returns a fresh AuthenticationRespParser
 * to read the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.AuthenticationRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 客户认证
 */
public class AuthenticationReq extends RequestBean {

	private String MBLNO;//手机号
	private String IMEI;//移动设备国际身份码
	private String IMSI;//移动用户国际身份码
	private String MAC;//WIFI物理地址

	@Override
	public String getRequestKey() {				
		return "801243";
	}

	@Override
	public String getRequestStr() {
		// The name and value arrays are matched by position, so a new field needs its name and its
		// value inserted at the same index in both arrays.
		String data = XmlBuildHelper.buildMessage(getRequestKey(),
				new String[] { "MBLNO", "IMEI", "IMSI","MAC"}, new String[] {MBLNO,
						 IMEI,IMSI,MAC });
		return data;
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new AuthenticationRespParser();
	}

	public String getMBLNO() {
		return MBLNO;
	}

	public void setMBLNO(String mBLNO) {
		MBLNO = mBLNO;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public String getIMSI() {
		return IMSI;
	}

	public void setIMSI(String iMSI) {
		IMSI = iMSI;
	}

	public String getMAC() {
		return MAC;
	}

	public void setMAC(String mAC) {
		MAC = mAC;
	}

}
