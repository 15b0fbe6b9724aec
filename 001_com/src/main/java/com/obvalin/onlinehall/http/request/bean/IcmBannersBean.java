/*
 * Ad-position request: sends busiCode "getIcmAdPositions" with the bean exactly as the caller
 * passed it, without setting any extra fields.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

/**
 * icm 广告
 */
public class IcmBannersBean extends CreateRequestBody<BusinessBean> {
    private BusinessBean mBusinessBean;

    public IcmBannersBean(BusinessBean mBusinessBean) {
        this.mBusinessBean = mBusinessBean;
    }

    @Override
    public String getBusiCode() {
        return "getIcmAdPositions";
    }

    @Override
    public BusinessBean getBusiParams() {
        return mBusinessBean;
    }
}
