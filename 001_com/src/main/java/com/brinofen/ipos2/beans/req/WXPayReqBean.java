/*
 * Request bean for request key 803101 that carries a session ID, a payment mode and a developer
 * platform APPID, serialized in that order by XmlBuildHelper and answered through WXPayReqParser.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.WXPayReqParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class WXPayReqBean extends RequestBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 会话ID（支付错误码里SHZLD返回的那个值）
	 */
	private String SESS_ID;

	/**
	 * 支付方式（PRZF:普通扫码支付、DD:订单扫码支付）
	 */
	private String PAY_CAP_MOD;

	/**
	 * 开发者平台APPID
	 */
	private String APPID;

	public WXPayReqBean() {
	}

	@Override
	public String getRequestKey() {
		return "803101";
	}

	@Override
	public String getRequestStr() {
		// Fields are read only when this method runs, so the setters must be called before the
		// message is built; any unset field is passed as null.
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] { "SESS_ID", "PAY_CAP_MOD", "APPID" },
				new String[] { SESS_ID, PAY_CAP_MOD, APPID });
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new WXPayReqParser();
	}

	public String getSESS_ID() {
		return SESS_ID;
	}

	public void setSESS_ID(String sESS_ID) {
		SESS_ID = sESS_ID;
	}

	public String getPAY_CAP_MOD() {
		return PAY_CAP_MOD;
	}

	public void setPAY_CAP_MOD(String pAY_CAP_MOD) {
		PAY_CAP_MOD = pAY_CAP_MOD;
	}

	public String getAPPID() {
		return APPID;
	}

	public void setAPPID(String aPPID) {
		APPID = aPPID;
	}
}
