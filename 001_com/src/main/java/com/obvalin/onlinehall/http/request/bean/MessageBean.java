/*
 * Message-list request: sends busiCode "getIcmMessages" with paging values set onto the bean:
 * pagesize is the entries per page, and pagenumber the page wanted.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

public class MessageBean extends CreateRequestBody<BusinessBean> {

    private BusinessBean bean;

    public MessageBean(BusinessBean bean, String pagesize, String pagenumber) {
        this.bean = bean;
        // These writes go into the caller's bean object and are not copied.
        this.bean.pagesize = pagesize;
        this.bean.pagenumber = pagenumber;
    }

    @Override
    public String getBusiCode() {
        return "getIcmMessages";
    }

    @Override
    public BusinessBean getBusiParams() {
        return bean;
    }
}
