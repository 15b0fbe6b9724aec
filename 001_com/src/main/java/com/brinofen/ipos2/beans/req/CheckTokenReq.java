/*
 * Builds the token check request for key 601002 from a merchant number, a user token, a phone
 * number, a signature, a request time and SIGKEY. Callers set all six values through setters, and
 * they are sent exactly as set; nothing here computes the signature or the time. getMessageParser
 * supplies a new CheckTokenParser for the reply.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.CheckTokenParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class CheckTokenReq extends RequestBean {

    /**签约的商户号*/
	private String mercid;
    /**商户下用户的唯一标识. */
	private String token;
    /**手机号*/
	private String mblNo;
    /**接口服务签名*/
	private String frontsign;
    /**请求时间*/
	private String reqtime;

    private String SIGKEY;
	
    public String getRequestKey() {
		return "601002";
	}

	public String getRequestStr() {
		// The tag order differs from the field declaration order (MBLNO comes before MERCID), so
		// keep the two arrays aligned by index rather than by the order of the fields.
		String data = XmlBuildHelper.buildMessage(getRequestKey(),
				new String[] { "MBLNO", "MERCID","TOKEN", "FRONTSIGN", "REQTIME", "SIGKEY" }, 
				new String[] { this.mblNo, this.mercid, this.token, this.frontsign, this.reqtime, this.SIGKEY });
		return data;
	}

	public TextMessageParser getMessageParser() {
		return new CheckTokenParser();
	}

	public String getMercid() {
		return mercid;
	}

	public void setMercid(String mercid) {
		this.mercid = mercid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMblNo() {
		return mblNo;
	}

	public void setMblNo(String mblNo) {
		this.mblNo = mblNo;
	}

	public String getFrontsign() {
		return frontsign;
	}

	public void setFrontsign(String frontsign) {
		this.frontsign = frontsign;
	}

	public String getReqtime() {
		return reqtime;
	}

	public void setReqtime(String reqtime) {
		this.reqtime = reqtime;
	}

	@Override
	public String toString() {
		return "CheckTokenReq:[mercid=" + mercid + ", token=" + token + "]";
	}

	/**
	 * 签名串
	 */
	public String getSIGKEY() {
		return SIGKEY;
	}

	public void setSIGKEY(String sIGKEY) {
		SIGKEY = sIGKEY;
	}
}
