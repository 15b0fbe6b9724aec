/*
 * Checks the device model string against a fixed list of models.
 */
package com.chinamobile.app.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * 判断当前使用的手机是否为默认短信应用
 *
 */
public class DefaultSmsModelUtils {
    public static String[] models = {
            "PRO 5","PRO 6",
            "vivo x5proD", "M836", "vivo X6Plus L",
            "M823",
            "MI NOTE LTE",
            "MI 4S", "m2"
    };

    /**
     * Returns false only when the model is non-empty, the app is not the default SMS app and the
     * model is listed; every other case gives true.
     */
    public static boolean isDefaultModelSms(Context context){
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            return true;
        }
        if (AndroidUtil.isDefaultSms(context)) {
            return true;
        }

        if(!ArrayUtils.contains(models,model)){
            return true;
        }
        return false;
    }

    public static boolean isSupportModel(Context context){
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        if(ArrayUtils.contains(models,model)){
            return true;
        }
        return false;
    }

}
