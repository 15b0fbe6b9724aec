/*
 * Response bean carrying smsJrnNo and bankAgrCd strings.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GetSMSVerifyCodeForKJResp extends ResponseBean {
    private String smsJrnNo;
    private String bankAgrCd;

    /**
     * As the only constructor it removes the implicit no-argument one, so smsJrnNo must be given
     * at creation, while bankAgrCd stays null until set.
     */
    public GetSMSVerifyCodeForKJResp(String smsJrnNo) {
        this.smsJrnNo = smsJrnNo;
    }

    public String getSmsJrnNo() {
        return smsJrnNo;
    }

    public void setSmsJrnNo(String smsJrnNo) {
        this.smsJrnNo = smsJrnNo;
    }

    public String getBankAgrCd() {
        return bankAgrCd;
    }

    public void setBankAgrCd(String bankAgrCd) {
        this.bankAgrCd = bankAgrCd;
    }

}
