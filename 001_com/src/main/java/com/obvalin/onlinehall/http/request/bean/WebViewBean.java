/*
 * Activity list request: sends busiCode "getIcmActivities", passing the supplied BusinessBean
 * through unchanged as the business parameters of the signed body.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

public class WebViewBean extends CreateRequestBody<BusinessBean> {

    private BusinessBean mBusinessBean;

    public WebViewBean(BusinessBean mBusinessBean) {
        this.mBusinessBean = mBusinessBean;
    }

    @Override
    public String getBusiCode() {
        return "getIcmActivities";
    }

    @Override
    public BusinessBean getBusiParams() {
        return mBusinessBean;
    }
}
