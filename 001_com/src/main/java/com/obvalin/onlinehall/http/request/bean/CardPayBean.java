/*
 * Card-recharge request: sends busiCode "cardPay" after storing the charge amount and the card
 * password into the given bean.
 */
package com.obvalin.onlinehall.http.request.bean;

import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateRequestBody;

public class CardPayBean extends CreateRequestBody<BusinessBean> {

    private BusinessBean bean;

    public CardPayBean(BusinessBean bean, String chargenum, String cardpwd) {
        this.bean = bean;
        // These assignments change the passed bean, which the caller may share with other
        // requests.
        this.bean.chargenum = chargenum;
        this.bean.cardpwd = cardpwd;
    }

    @Override
    public String getBusiCode() {
        return "cardPay";
    }

    @Override
    public BusinessBean getBusiParams() {
        return bean;
    }
}
