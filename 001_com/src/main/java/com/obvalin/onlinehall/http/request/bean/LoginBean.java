/*
 * Token login request: sends busiCode "userLoginByToken", and the bean's phone_id and token go
 * into the signed body as they are.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

/**
 * 登录
 */
public class LoginBean extends CreateRequestBody<BusinessBean> {

    private BusinessBean mBusinessBean;

    public LoginBean(BusinessBean mBusinessBean) {
        this.mBusinessBean = mBusinessBean;
    }

    @Override
    public String getBusiCode() {
        return "userLoginByToken";
    }

    @Override
    public BusinessBean getBusiParams() {
        return mBusinessBean;
    }
}
