/*
 * Serializable record of a bank card used for gateway or quick-payment signing. It holds the bank
 * number and name, a sign flag (0 unsigned, 1 signed), the card type (1 debit, 2 credit, 3
 * passbook), whether an SMS code is needed, the credit-card CVV and expiry (required when the card
 * type is 2), a limit, and mobile-banking agreement, holder, ID and phone data. All values are
 * Strings with plain accessors, and none of the codes is checked here. Callers must therefore
 * supply them in the documented forms.
 */
package com.brinofen.ipos2.beans;

import java.io.Serializable;

public class GateKJBankInfo implements Serializable {
    /**
     * Fixed serialization id so that stored instances keep deserializing across compatible field
     * additions.
     */
    private static final long serialVersionUID = 5850257006690055687L;
    //银行编号
    private String bankNo;
    //银行名称
    private String bankName;
    //签约标记，0-未签约，1-已签约
    private String signFlag;
    //签约卡类型，1-借记卡，2-贷记卡(信用卡)，3-存折
    private String cardType;
    //短信验证码类型，1-需要，0-不需要
    private String smsType;
    //签约信用卡CVV,(卡背面后三位)；当CARD_TYPE=2，必须
    private String signCVV;
    //签约信用卡有效期；当CARD_TYPE=2，必须
    private String signExpdt;
    //限额
    private String lmtAmt;
    private String BNKAGRCD;// 手机银行-主协议号
    private String USRCNM;// 手机银行-客户姓名
    private String IDTYP;// 身份证类型
	private String IDNO;//身份证号
    private String CAPCRDNO;//手机银行-卡号
    private String BNKMBLNO;// 手机银行-手机号码
    
    
	public String getBankNo() {
		return bankNo;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getSignFlag() {
		return signFlag;
	}
	public void setSignFlag(String signFlag) {
		this.signFlag = signFlag;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getSmsType() {
		return smsType;
	}
	public void setSmsType(String smsType) {
		this.smsType = smsType;
	}
	public String getSignCVV() {
		return signCVV;
	}
	public void setSignCVV(String signCVV) {
		this.signCVV = signCVV;
	}
	public String getSignExpdt() {
		return signExpdt;
	}
	public void setSignExpdt(String signExpdt) {
		this.signExpdt = signExpdt;
	}
	/**
	 * The limit comes back as raw text; no unit handling or number parsing happens here.
	 */
	public String getLmtAmt() {
		return lmtAmt;
	}
	public void setLmtAmt(String lmtAmt) {
		this.lmtAmt = lmtAmt;
	}
	@Override
	public String toString() {
		// Lists every field. The mobile-banking fields are appended as a label followed directly
		// by the value, with no equals sign; for example, ",BNKAGRCD" is followed immediately by
		// the agreement code.
		return "GateKJBankInfo [bankNo=" + bankNo + ", bankName=" + bankName + ", signFlag=" + signFlag + ", cardType="
				+ cardType + ", smsType=" + smsType + ", signCVV=" + signCVV + ", signExpdt=" + signExpdt + ", lmtAmt="
				+ lmtAmt + ",BNKAGRCD" + BNKAGRCD + ",USRCNM"+ USRCNM +
				",IDTYP" + IDTYP + "IDNO"+IDNO + ",CAPCRDNO" + CAPCRDNO +
				"BNKMBLNO" + BNKMBLNO + "]";
	}
	public String getBNKAGRCD() {
		return BNKAGRCD;
	}
	public void setBNKAGRCD(String bNKAGRCD) {
		BNKAGRCD = bNKAGRCD;
	}
	public String getUSRCNM() {
		return USRCNM;
	}
	public void setUSRCNM(String uSRCNM) {
		USRCNM = uSRCNM;
	}
	public String getIDTYP() {
		return IDTYP;
	}
	public void setIDTYP(String iDTYP) {
		IDTYP = iDTYP;
	}
	public String getIDNO() {
		return IDNO;
	}
	public void setIDNO(String iDNO) {
		IDNO = iDNO;
	}
	public String getCAPCRDNO() {
		return CAPCRDNO;
	}
	public void setCAPCRDNO(String cAPCRDNO) {
		CAPCRDNO = cAPCRDNO;
	}
	public String getBNKMBLNO() {
		return BNKMBLNO;
	}
	public void setBNKMBLNO(String bNKMBLNO) {
		BNKMBLNO = bNKMBLNO;
	}
	
	
}
