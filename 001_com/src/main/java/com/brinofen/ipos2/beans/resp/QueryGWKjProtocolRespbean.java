package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/**
 * Quick-pay protocol query result. crdType uses 01 for debit and 02 for credit, and idTyp uses 01
 * for ID card and 09 for other.
 */
public class QueryGWKjProtocolRespbean extends ResponseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 快捷绑卡标识
	 */
	private String bindFlag;
	/**
	 * 银行卡卡号
	 */
	private String bnkNo;
	
	/**
	 * 银行名称
	 */
	private String bankName;
	
	/**
	 * 用户中文姓名
	 */
	private String usrCnm;
	
	/**
	 * 银行卡协议号
	 */
	private String bnkAgrcd;
	/**
	 * 卡类型：01-借记卡；02-贷记卡
	 */
	private String crdType;
	
	/**
	 * 证件类型：01-身份证，09-其它
	 */
    private String idTyp;
    
    /**
     * 证件号码
     */
    private String idNo;

	/**
	 * @return the bindFlag
	 */
	public String getBindFlag() {
		return bindFlag;
	}

	/**
	 * @param bindFlag the bindFlag to set
	 */
	public void setBindFlag(String bindFlag) {
		this.bindFlag = bindFlag;
	}

	/**
	 * @return the bnkNo
	 */
	public String getBnkNo() {
		return bnkNo;
	}

	/**
	 * @param bnkNo the bnkNo to set
	 */
	public void setBnkNo(String bnkNo) {
		this.bnkNo = bnkNo;
	}

	/**
	 * @return the bankName
	 */
	public String getBankName() {
		return bankName;
	}

	/**
	 * @param bankName the bankName to set
	 */
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * @return the bnkAgrcd
	 */
	public String getBnkAgrcd() {
		return bnkAgrcd;
	}

	/**
	 * @param bnkAgrcd the bnkAgrcd to set
	 */
	public void setBnkAgrcd(String bnkAgrcd) {
		this.bnkAgrcd = bnkAgrcd;
	}

	/**
	 * @return the crdType
	 */
	public String getCrdType() {
		return crdType;
	}

	/**
	 * @param crdType the crdType to set
	 */
	public void setCrdType(String crdType) {
		this.crdType = crdType;
	}

	public String getUsrCnm() {
		return usrCnm;
	}

	public void setUsrCnm(String usrCnm) {
		this.usrCnm = usrCnm;
	}

	public String getIdTyp() {
		return idTyp;
	}

	public void setIdTyp(String idTyp) {
		this.idTyp = idTyp;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	/**
	 * The output includes the card number, the ID number and the name in plain text.
	 */
	@Override
	public String toString() {
		return "QueryGWKjProtocolRespbean [bindFlag=" + bindFlag + ", bnkNo="
				+ bnkNo + ", bankName=" + bankName + ", bnkAgrcd=" + bnkAgrcd
				+ ", crdType=" + crdType + ", usrCnm=" + usrCnm + ", idTyp="
				+ idTyp + ", idNo=" + idNo + "]";
	}


	
}
