/*
 * Business-info list request: sends busiCode "getBusiInfoList", passing the caller's BusinessBean
 * through as its business parameters without setting anything further.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

public class ScheduleServiceRequestBean extends CreateRequestBody<BusinessBean> {

    private BusinessBean bean;

    public ScheduleServiceRequestBean(BusinessBean bean) {
        this.bean = bean;
    }

    @Override
    public String getBusiCode() {
        return "getBusiInfoList";
    }

    @Override
    public BusinessBean getBusiParams() {
        return bean;
    }
}
