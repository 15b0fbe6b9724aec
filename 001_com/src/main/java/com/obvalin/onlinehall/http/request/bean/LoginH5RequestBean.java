/*
 * Request for a Boss URL: sends busiCode "getBossUrl" with the bean, after setting the signing
 * type for the request.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

public class LoginH5RequestBean extends CreateRequestBody<BusinessBean> {

    private BusinessBean bean;

    public LoginH5RequestBean(BusinessBean bean, String sign_type) {
        this.bean = bean;
        // sign_type is written onto the passed bean, so the caller's object changes.
        this.bean.sign_type = sign_type;
    }


    @Override
    public String getBusiCode() {
        return "getBossUrl";
    }

    @Override
    public BusinessBean getBusiParams() {
        return bean;
    }
}
