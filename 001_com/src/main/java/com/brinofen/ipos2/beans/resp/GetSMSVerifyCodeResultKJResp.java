/*
 * Response bean with four m-prefixed strings, mVerifyFlag, mBnkJrnNo, mChkFalTimes and
 * mVerifyDesc, each with plain accessors.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class GetSMSVerifyCodeResultKJResp extends ResponseBean {

    private String mVerifyFlag;
    private String mBnkJrnNo;
    /**
     * Held as a string, so a caller wanting a count must parse it; null or non-numeric text is not
     * rejected here.
     */
    private String mChkFalTimes;
    private String mVerifyDesc;

    /**
     * The getters keep the lower-case m, e.g. getmVerifyFlag, so java.beans.Introspector reports
     * the property as mVerifyFlag.
     */
    public String getmVerifyFlag() {
        return mVerifyFlag;
    }

    public void setmVerifyFlag(String mVerifyFlag) {
        this.mVerifyFlag = mVerifyFlag;
    }

    public String getmBnkJrnNo() {
        return mBnkJrnNo;
    }

    public void setmBnkJrnNo(String mBnkJrnNo) {
        this.mBnkJrnNo = mBnkJrnNo;
    }

    public String getmChkFalTimes() {
        return mChkFalTimes;
    }

    public void setmChkFalTimes(String mChkFalTimes) {
        this.mChkFalTimes = mChkFalTimes;
    }

    public String getmVerifyDesc() {
        return mVerifyDesc;
    }

    public void setmVerifyDesc(String mVerifyDesc) {
        this.mVerifyDesc = mVerifyDesc;
    }

}
