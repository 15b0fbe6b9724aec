/*
 * Bill-record request: sends busiCode "getBillRec" with the bean, after setting the start and end
 * months for the query.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

public class BillRequestBean extends CreateRequestBody<BusinessBean> {

    private BusinessBean bean;

    public BillRequestBean(BusinessBean bean, String bgnMonth, String endMonth) {
        this.bean = bean;
        // Both months are stored on the caller's bean itself, not on a copy.
        this.bean.bgnMonth = bgnMonth;
        this.bean.endMonth = endMonth;
    }


    @Override
    public String getBusiCode() {
        return "getBillRec";
    }

    @Override
    public BusinessBean getBusiParams() {
        return bean;
    }
}
