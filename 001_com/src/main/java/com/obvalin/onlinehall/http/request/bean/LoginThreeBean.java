/*
 * Login request that sends busiCode "userLoginForMe", using the caller's BusinessBean as its
 * parameters without altering any field.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

public class LoginThreeBean extends CreateRequestBody<BusinessBean> {

    private BusinessBean mBusinessBean;

    public LoginThreeBean(BusinessBean mBusinessBean) {
        this.mBusinessBean = mBusinessBean;
    }

    @Override
    public String getBusiCode() {
        return "userLoginForMe";
    }

    @Override
    public BusinessBean getBusiParams() {
        return mBusinessBean;
    }

}
