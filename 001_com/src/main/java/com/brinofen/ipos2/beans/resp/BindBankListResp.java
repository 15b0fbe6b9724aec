/*
 * Response bean carrying a record count string and a list of BindBankBean entries on top of
 * ResponseBean.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.beans.BindBankBean;
import com.brinofen.ipos2.sys.ResponseBean;

import java.util.List;

public class BindBankListResp extends ResponseBean {

    /**
     * Kept as a string and never compared with bankList's size here, so the two values can differ.
     */
    private String recnum;

    private List<BindBankBean> bankList;

    public String getRecnum() {
        return recnum;
    }

    public void setRecnum(String recnum) {
        this.recnum = recnum;
    }

    public List<BindBankBean> getBankList() {
        return bankList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getBankList.
     */
    public void setBankList(List<BindBankBean> bankList) {
        this.bankList = bankList;
    }

    @Override
    public String toString() {
        return "BindBankListResp [recnum=" + recnum + ", bankList=" + bankList + "]";
    }

}
