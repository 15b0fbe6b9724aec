/*
 * Activity-report request: sends busiCode "activityReport" with the given bean, after writing
 * eventCode into it.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

/**
 * 活动报表
 */
public class ActivityReportBean extends CreateRequestBody<BusinessBean> {

    private BusinessBean mBusinessBean;

    public ActivityReportBean(BusinessBean mBusinessBean, String eventCode) {
        this.mBusinessBean = mBusinessBean;
        // This writes into the caller's own bean object, so that object keeps the eventCode
        // afterwards.
        this.mBusinessBean.eventCode = eventCode;
    }

    @Override
    public String getBusiCode() {
        return "activityReport";
    }

    @Override
    public BusinessBean getBusiParams() {
        return mBusinessBean;
    }
}
