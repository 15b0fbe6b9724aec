/*
 * Account-balance request: sends busiCode "getAccountBalance" with the supplied BusinessBean as
 * its parameters, without changing any of its fields.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

public class BalanceBean extends CreateRequestBody<BusinessBean> {

    private BusinessBean bean;

    public BalanceBean(BusinessBean bean) {
        this.bean = bean;
    }

    @Override
    public String getBusiCode() {
        return "getAccountBalance";
    }

    @Override
    public BusinessBean getBusiParams() {
        return bean;
    }
}
