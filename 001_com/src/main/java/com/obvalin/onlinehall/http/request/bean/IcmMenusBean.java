/*
 * Menu request: sends busiCode "getIcmMenus", and the BusinessBean it is given goes out unchanged
 * as the business parameters.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

public class IcmMenusBean extends CreateRequestBody<BusinessBean> {

    private BusinessBean bean;

    public IcmMenusBean(BusinessBean bean) {
        this.bean = bean;
    }

    @Override
    public String getBusiCode() {
        return "getIcmMenus";
    }

    @Override
    public BusinessBean getBusiParams() {
        return bean;
    }
}
