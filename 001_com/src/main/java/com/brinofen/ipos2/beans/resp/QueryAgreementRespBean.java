package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/**
 * A bank card's quick-pay agreement and its holder.
 */
public class QueryAgreementRespBean extends ResponseBean {
    /**
     * Serializable through ResponseBean. WGInputCardInformationActivity passes it between screens
     * as the "bankCardInfor" extra, so its fields are what those screens read and write.
     */
    private static final long serialVersionUID = 1L;

    private String bankAgrCd;
    private String bankName;
    /**
     * bankName and bankname are separate fields with their own accessors. Setting one leaves the
     * other as it was.
     */
    private String bankNo;
    private String banklast4num;
    private String bankname;
    private String bindFlag;
    private String CAPCORGNM;
    /**
     * WGInputCardInformationActivity treats cardType "1" as a credit card. crdtype is a separate
     * field and plays no part in that test.
     */
    private String cardType;
    private String crdtype;
    /**
     * idNo and userName are overwritten with what the holder types on the card details screen
     * before the agreement goes on to the payment.
     */
    private String idNo;
    private String idType;
    private String mayWg;
    /**
     * mobile and mobileNo are separate. The card details screen writes the card's mobile number
     * into mobile only.
     */
    private String mobile;
    private String mobileNo;
    private String NOMAGONLYSUP;
    private String SINGFLG;
    private String userName;
    /**
     * These last five fields carry the same names as the fields of QueryAgreementReqBean.
     */
    private String BNKMBLNO;
    private String ISBNKMBLNO;
    private String bankCardNo;
    private String queryQuickPra;
    private String quickCheckWg;

    public String getBankAgrCd() {
        return bankAgrCd;
    }

    public void setBankAgrCd(String bankAgrCd) {
        this.bankAgrCd = bankAgrCd;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBanklast4num() {
        return banklast4num;
    }

    public void setBanklast4num(String banklast4num) {
        this.banklast4num = banklast4num;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(String bindFlag) {
        this.bindFlag = bindFlag;
    }

    public String getCAPCORGNM() {
        return CAPCORGNM;
    }

    public void setCAPCORGNM(String CAPCORGNM) {
        this.CAPCORGNM = CAPCORGNM;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCrdtype() {
        return crdtype;
    }

    public void setCrdtype(String crdtype) {
        this.crdtype = crdtype;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getMayWg() {
        return mayWg;
    }

    public void setMayWg(String mayWg) {
        this.mayWg = mayWg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getNOMAGONLYSUP() {
        return NOMAGONLYSUP;
    }

    public void setNOMAGONLYSUP(String NOMAGONLYSUP) {
        this.NOMAGONLYSUP = NOMAGONLYSUP;
    }

    public String getSINGFLG() {
        return SINGFLG;
    }

    public void setSINGFLG(String SINGFLG) {
        this.SINGFLG = SINGFLG;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBNKMBLNO() {
        return BNKMBLNO;
    }

    public void setBNKMBLNO(String BNKMBLNO) {
        this.BNKMBLNO = BNKMBLNO;
    }

    public String getISBNKMBLNO() {
        return ISBNKMBLNO;
    }

    public void setISBNKMBLNO(String ISBNKMBLNO) {
        this.ISBNKMBLNO = ISBNKMBLNO;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getQueryQuickPra() {
        return queryQuickPra;
    }

    public void setQueryQuickPra(String queryQuickPra) {
        this.queryQuickPra = queryQuickPra;
    }

    public String getQuickCheckWg() {
        return quickCheckWg;
    }

    public void setQuickCheckWg(String quickCheckWg) {
        this.quickCheckWg = quickCheckWg;
    }
}
