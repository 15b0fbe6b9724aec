/*
 * User-info request: sends busiCode "getUserInfo", with the given BusinessBean, typically holding
 * phone_id and token, as its parameters.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

public class UserInfoBean extends CreateRequestBody<BusinessBean> {

    private BusinessBean bean;

    public UserInfoBean(BusinessBean bean) {
        this.bean = bean;
    }

    @Override
    public String getBusiCode() {
        return "getUserInfo";
    }

    @Override
    public BusinessBean getBusiParams() {
        return bean;
    }
}
