/*
 * Builds BusinessBean instances carrying the phone number and token, taken from
 * SharedPreferencesUtil or from the caller's arguments.
 */
package com.obvalin.onlinehall.http.request;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.onlinehall.utils.SharedPreferencesUtil;

/**
 * 创建业务参数
 */
public class CreateBusinessBean {


    /**
     * 创建一个BusinessBean 此bean包含token 和 phone_id
     */
    public static BusinessBean createBusinessBean(Context context) {
        BusinessBean businessParams = new BusinessBean();
        businessParams.phone_id = SharedPreferencesUtil.getPhoneNumber(context);
        businessParams.token = SharedPreferencesUtil.getToken(context);
        return businessParams;
    }

    /**
     * 创建一个BusinessBean 此bean包含自己传参进来的token 和 phone_id
     */
    public static BusinessBean createBusinessBeanByToken(Context context, String token, String phone_id) {
        // Each field falls back to stored preferences on its own, since TextUtils.isEmpty is true
        // for null and for "". For example, token "abc" with phone_id "" keeps "abc" and reads the
        // stored phone number.
        BusinessBean businessParams = new BusinessBean();
        businessParams.phone_id = phone_id;
        if (TextUtils.isEmpty(businessParams.phone_id)) {
            businessParams.phone_id = SharedPreferencesUtil.getPhoneNumber(context);
        }
        businessParams.token = token;
        if (TextUtils.isEmpty(businessParams.token)) {
            businessParams.token = SharedPreferencesUtil.getToken(context);
        }
        return businessParams;
    }

}
