/*
 * Response bean with eight string fields, among them bankNo, bankName, crdType and lmtAmt, each
 * passed through its accessors unchanged.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GateKJBankRespbean extends ResponseBean {

    /**
     * Java serialization compares this value when the class is Serializable; changing it breaks
     * loading of older serialized instances.
     */
    private static final long serialVersionUID = 1L;
    private String bankNo;
    private String bankName;
    private String signFlag;
    private String crdType;
    private String smsType;
    private String signCVV;
    private String signExpdt;
    /**
     * Kept as a string, so any numeric comparison needs parsing by the caller; null or non-numeric
     * text is not rejected here.
     */
    private String lmtAmt;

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

    public String getCrdType() {
        return crdType;
    }

    public void setCrdType(String crdType) {
        this.crdType = crdType;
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

    public String getLmtAmt() {
        return lmtAmt;
    }

    public void setLmtAmt(String lmtAmt) {
        this.lmtAmt = lmtAmt;
    }

    /**
     * Output is labelled "GateKJBankInfo" rather than the class name, so search for that label;
     * all eight fields appear, none from ResponseBean.
     */
    @Override
    public String toString() {
        return "GateKJBankInfo [bankNo=" + bankNo + ", bankName=" + bankName + ", signFlag=" + signFlag + ", crdType="
                + crdType + ", smsType=" + smsType + ", signCVV=" + signCVV + ", signExpdt=" + signExpdt + ", lmtAmt="
                + lmtAmt + "]";
    }

}
