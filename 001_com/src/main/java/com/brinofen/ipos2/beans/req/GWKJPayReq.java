/*
 * Builds a payment request message from sixteen string fields that callers fill through setters.
 * getRequestStr passes the request key from getRequestKey, sixteen tag names and the sixteen field
 * values, in the same order, to XmlBuildHelper.buildMessage. getMessageParser returns a new
 * GWPayRespParser for the reply. Most tags differ from the field names: morder is sent as ORDNO,
 * signFlag as SIGNFLG and smsType as SMSTYP. Every field starts null and stays so until set.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.GWPayRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class GWKJPayReq extends RequestBean{
	private String morder;  //订单编号
	private String partner; //用户的渠道上生成的用户客户号
	private String bankNo;  //银行编号
	private String crdType; //卡类型
	private String bnkCrdNo; //银行卡号
	private String bnkAgrcd; //银行协议号
	private String mblno; //手机号
	private String usrCnm; //用户姓名
	private String idNo; //身份证号
	private String signFlag; //是否绑定
	private String dynSms; //短信验证码
	private String smsJrnno; //短信流水号
	private String smsType; //短信的验证类型
	private String cvv2; //cvv2号
	private String crdExpdt; //卡有效期
	//快捷不用密码
	private String NOMAGONLYPWD;
	
	/**
	 * NOMAGONLYPWD keeps its uppercase name and is sent under the same tag, while the other fields
	 * are renamed on output.
	 */
	public String getNOMAGONLYPWD() {
		return NOMAGONLYPWD;
	}

	public void setNOMAGONLYPWD(String nOMAGONLYPWD) {
		NOMAGONLYPWD = nOMAGONLYPWD;
	}

	@Override
	public String getRequestKey() {
		// getRequestStr uses this key as the first argument of buildMessage, so the key and the
		// message cannot drift apart.
		return "801226";
	}

	@Override
	public String getRequestStr() {
		// Tag i labels value i. For example, index 0 pairs ORDNO with morder and index 15 pairs
		// NOMAGONLYPWD with its field. Reordering one array without the other would label every
		// later value with the wrong tag.
		return XmlBuildHelper.buildMessage(getRequestKey(), 
				new String[]{"ORDNO","PARTNER","BNKNO","CRDTYPE","BNKCRDNO","BNKAGRCD","MBLNO","USRCNM","IDNO","SIGNFLG","DYNSMS","SMSJRNNO","SMSTYP","CVV2","CRDEXPDT","NOMAGONLYPWD"},
				new String[]{morder,partner,bankNo,crdType,bnkCrdNo,bnkAgrcd,mblno,usrCnm,idNo,signFlag,dynSms,smsJrnno,smsType,cvv2,crdExpdt,NOMAGONLYPWD});
	}

	@Override
	public TextMessageParser getMessageParser() {
		// Each call creates a fresh parser, so no parser state carries over from one response to
		// the next.
		return new GWPayRespParser();
	}

	public String getMorder() {
		return morder;
	}

	public void setMorder(String morder) {
		this.morder = morder;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getCrdType() {
		return crdType;
	}

	public void setCrdType(String crdType) {
		this.crdType = crdType;
	}

	public String getBnkCrdNo() {
		return bnkCrdNo;
	}

	public void setBnkCrdNo(String bnkCrdNo) {
		this.bnkCrdNo = bnkCrdNo;
	}

	public String getBnkAgrcd() {
		return bnkAgrcd;
	}

	public void setBnkAgrcd(String bnkAgrcd) {
		this.bnkAgrcd = bnkAgrcd;
	}

	public String getMblno() {
		return mblno;
	}

	public void setMblno(String mblno) {
		this.mblno = mblno;
	}

	public String getUsrCnm() {
		return usrCnm;
	}

	public void setUsrCnm(String usrCnm) {
		this.usrCnm = usrCnm;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getSignFlag() {
		return signFlag;
	}

	public void setSignFlag(String signFlag) {
		this.signFlag = signFlag;
	}

	public String getDynSms() {
		return dynSms;
	}

	public void setDynSms(String dynSms) {
		this.dynSms = dynSms;
	}

	public String getSmsJrnno() {
		return smsJrnno;
	}

	public void setSmsJrnno(String smsJrnno) {
		this.smsJrnno = smsJrnno;
	}

	public String getSmsType() {
		return smsType;
	}

	public void setSmsType(String smsType) {
		this.smsType = smsType;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public String getCrdExpdt() {
		return crdExpdt;
	}

	public void setCrdExpdt(String crdExpdt) {
		this.crdExpdt = crdExpdt;
	}
}
