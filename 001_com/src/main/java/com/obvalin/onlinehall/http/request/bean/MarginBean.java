/*
 * Remaining-plan request: sends busiCode "getPlanRemainByRes" with the given BusinessBean, adding
 * no fields before setRequestBean copies it.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

public class MarginBean extends CreateRequestBody<BusinessBean> {
    private BusinessBean bean;

    public MarginBean(BusinessBean bean) {
        this.bean = bean;
    }

    @Override
    public String getBusiCode() {
        return "getPlanRemainByRes";
    }

    @Override
    public BusinessBean getBusiParams() {
        return bean;
    }
}
