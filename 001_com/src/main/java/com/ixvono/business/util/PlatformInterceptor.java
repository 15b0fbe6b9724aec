/*
 * Intercepts public accounts whose uuid starts with "12520040" or whose account type is 7, and
 * gives SQL fragments that exclude type-7 rows: one ending in AND, one starting with and.
 */
package com.ixvono.business.util;

import android.text.TextUtils;

import com.galvenor.rcspublicaccountapi.bean.PublicList;

public class  PlatformInterceptor{

    private PlatformInterceptor(){

    }

    public static boolean intercept(String pa_uuid){
        return !TextUtils.isEmpty(pa_uuid)&&pa_uuid.startsWith("12520040");
    }

    public static boolean intercept(PublicList publicList){
        return publicList!=null&&7==(publicList.getAccounttype());
    }

    public static String appendWhere(){
        return "accounttype != '7' AND ";
    }

    public static String appendSelection(){
        return " and accounttype != 7 ";
    }

}
