/*
 * Builds the quick-pay verification-code request for key 801225, and reads the reply with
 * GetMsgCodeForKJRespParser, the same parser class that GetLargeAmtMsgCodeForKJReq uses. The class
 * holds two sets of fields: upper-case ones with their own getters and setters, and camel-case
 * ones filled by the twelve-argument constructor or their setters. getRequestStr takes twelve
 * values from the camel-case set and only OPRMARK and BNKMBLNO from the upper-case set. Callers
 * must therefore fill the camel-case fields, for example through setSupAmt rather than setSUPAMT.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.GetMsgCodeForKJRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * 获取快捷支付验证码
 */
public class GetMsgCodeForGWKJReq extends RequestBean {

	private static final long serialVersionUID = 196557663161259548L;
	
	//交易流水号
	private String SERLNO;
	//订单号
	private String ORDNO;
	//订单类型
	private String ORDTYP;
	//银行代码
	private String BNKNO;
	//卡类型
	private String CRDTYPE;
	//银行卡号
	private String BNKCRDNO;
	//操作标记
	private String OPRMARK = "3";
	//订单金额
	private String SUPAMT = null;
	//用户名
	private String USRCNM;
	//身份证号
	private String IDNO;
	//信用卡安全码
	private String CVV2;
	//信用卡有效期
	private String CRDEXPDT;
	//银行绑定手机号
	private String BNKMBLNO;

	
	public String getSERLNO() {
		return SERLNO;
	}

	public void setSERLNO(String sERLNO) {
		SERLNO = sERLNO;
	}

	public String getORDNO() {
		return ORDNO;
	}

	public void setORDNO(String oRDNO) {
		ORDNO = oRDNO;
	}

	public String getORDTYP() {
		return ORDTYP;
	}

	public void setORDTYP(String oRDTYP) {
		ORDTYP = oRDTYP;
	}

	public String getBNKNO() {
		return BNKNO;
	}

	public void setBNKNO(String bNKNO) {
		BNKNO = bNKNO;
	}

	public String getCRDTYPE() {
		return CRDTYPE;
	}

	public void setCRDTYPE(String cRDTYPE) {
		CRDTYPE = cRDTYPE;
	}

	public String getBNKCRDNO() {
		return BNKCRDNO;
	}

	public void setBNKCRDNO(String bNKCRDNO) {
		BNKCRDNO = bNKCRDNO;
	}

	/**
	 * OPRMARK starts as "3" on every new instance and is sent under the OPRMARK tag unless
	 * replaced through setOPRMARK; a null set here is passed on as null.
	 */
	public String getOPRMARK() {
		return OPRMARK;
	}

	public void setOPRMARK(String oPRMARK) {
		OPRMARK = oPRMARK;
	}

	/**
	 * Reads the upper-case BNKAGRCD field, which is separate from bankAgrcd; the value sent under
	 * the BNKAGRCD tag comes from bankAgrcd.
	 */
	public String getBNKAGRCD() {
		return BNKAGRCD;
	}

	public void setBNKAGRCD(String bNKAGRCD) {
		BNKAGRCD = bNKAGRCD;
	}

	/**
	 * BNKMBLNO has no camel-case twin and no constructor parameter, so setBNKMBLNO is the only way
	 * to put a bank phone number into the message.
	 */
	public String getBNKMBLNO() {
		return BNKMBLNO;
	}

	public void setBNKMBLNO(String bNKMBLNO) {
		BNKMBLNO = bNKMBLNO;
	}

	public String getUSRCNM() {
		return USRCNM;
	}

	public void setUSRCNM(String uSRCNM) {
		USRCNM = uSRCNM;
	}

	public String getIDNO() {
		return IDNO;
	}

	public void setIDNO(String iDNO) {
		IDNO = iDNO;
	}

	public String getCVV2() {
		return CVV2;
	}

	public void setCVV2(String cVV2) {
		CVV2 = cVV2;
	}

	public String getCRDEXPDT() {
		return CRDEXPDT;
	}

	public void setCRDEXPDT(String cRDEXPDT) {
		CRDEXPDT = cRDEXPDT;
	}

	/**
	 * SUPAMT starts as null and is distinct from supAmt; the amount sent under the SUPAMT tag is
	 * supAmt, which the constructor or setSupAmt sets.
	 */
	public String getSUPAMT() {
		return SUPAMT;
	}

	public void setSUPAMT(String sUPAMT) {
		SUPAMT = sUPAMT;
	}

	//银行协议号
	private String BNKAGRCD;
	
	/**
	 * 支付金额
	 * */
	private String supAmt;
	
	/**
	 * 订单号
	 * */
	private String orderNo;
	
	/**
	 * 银行代码
	 * */
	private String bankNo;
	
	/**
	 * 银行协议号
	 * */
	private String bankAgrcd;
	
	/**
	 * 是否发短信
	 * */
	private String smsFlag;
	
	/**
	 * 支付卡表号(银行卡号)
	 * */
	private String bankCardNo;
	
	/**
	 * 安全码
	 * */
	private String cvv2;
	
	/**
	 * 有效日期
	 * */
	private String cardExpDate;
	
	/**
	 * 卡类型
	 * */
	private String cardType;
	
	/**
	 * 真实姓名
	 * */
	private String userRealName;
	
	/**
	 * 身份证号
	 * */
	private String idNo;
	
	/**
	 * 短信类型
	 * */
	private String smsType;
	
	
	/**
	 * The no-argument form leaves every field null except OPRMARK, which keeps its "3" default, so
	 * setters must fill the message values before getRequestStr is called.
	 */
	public GetMsgCodeForGWKJReq() {}
	
	/**
	 * The parameter order follows the message tags, with smsType sixth after smsFlag. All twelve
	 * parameters are strings, so a swapped pair still compiles and is then sent under the wrong
	 * tag. The upper-case fields can only be set through their setters.
	 */
	public GetMsgCodeForGWKJReq(String supAmt, String orderNo,
			String bankNo, String bankAgrcd, String smsFlag, String smsType,
			String bankCardNo, String cvv2, String cardExpDate, String cardType,
			String userRealName, String idNo) {
		super();
		this.supAmt = supAmt;
		this.orderNo = orderNo;
		this.bankNo = bankNo;
		this.bankAgrcd = bankAgrcd;
		this.smsFlag = smsFlag;
		this.bankCardNo = bankCardNo;
		this.cvv2 = cvv2;
		this.cardExpDate = cardExpDate;
		this.cardType = cardType;
		this.userRealName = userRealName;
		this.idNo = idNo;
		this.smsType = smsType;
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new GetMsgCodeForKJRespParser();
	}

	@Override
	public String getRequestKey() {				
		return "801225";
	}

	public String getSupAmt() {
		return supAmt;
	}

	public void setSupAmt(String supAmt) {
		this.supAmt = supAmt;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getBankAgrcd() {
		return bankAgrcd;
	}

	public void setBankAgrcd(String bankAgrcd) {
		this.bankAgrcd = bankAgrcd;
	}

	public String getSmsFlag() {
		return smsFlag;
	}

	public void setSmsFlag(String smsFlag) {
		this.smsFlag = smsFlag;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public String getCardExpDate() {
		return cardExpDate;
	}

	public void setCardExpDate(String cardExpDate) {
		this.cardExpDate = cardExpDate;
	}

	public String getSmsType() {
		return smsType;
	}

	public void setSmsType(String smsType) {
		this.smsType = smsType;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	@Override
	public String getRequestStr() {
		// The fourteen names and fourteen values are matched by index; for example, the sixth name
		// SMSTYP takes smsType, while OPRMARK and BNKMBLNO at the end come from the upper-case
		// fields.
		String data = XmlBuildHelper.buildMessage(getRequestKey(), 
				new String[] { "SUPAMT", "ORDNO", "BNKNO", "BNKAGRCD", 
				"SMSFLG", "SMSTYP", "BNKCRDNO", "CVV2", "CRDEXPDT", "CRDTYPE", 
				"USRCNM", "IDNO", "OPRMARK", "BNKMBLNO" }, 
				new String[] { supAmt, orderNo, bankNo, bankAgrcd, 
				smsFlag, smsType, bankCardNo, cvv2, cardExpDate, cardType, 
				userRealName, idNo, OPRMARK , BNKMBLNO });
		return data;
	}
}
