/*
 * Checks the device model against a fixed list of model names to decide whether a default-SMS-app
 * check applies. Matching uses exact string equality on Build.MODEL.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.internal.util.ArrayUtils;

public class DefaultSmsModelUtils {

    /**
     * 需要判断默认短信应用的机型
     */
    public static String[] models = {
        "PRO 5", "PRO 6", "vivo x5proD", "M836", "vivo X6Plus L", "M823", "MI NOTE LTE",
        "MI 4S", "m2"
    };

    /**
     * 根据机型判断是否支持应用成为默认短信应用
     */
    public static boolean isDefaultModelSms(Context mContext) {
        // Returns false only when the model is listed and the app is not the default SMS app; for
        // example, "m2" without default status gives false.
        String sdkVersion = android.os.Build.MODEL;
        if (TextUtils.isEmpty(sdkVersion)) {
            return true;
        }
        if (AndroidUtil.isDefaultSms(mContext)) {
            return true;
        }
        if (!ArrayUtils.contains(models, sdkVersion)) {
            return true;
        }
        return false;
    }
    
    /**
     * 根据机型判断是否支持应用成为默认短信应用
     */
    public static boolean isSupportModel(Context mContext) {
        // Returns true only when Build.MODEL is non-empty and equals one listed entry exactly,
        // including case.
        String sdkVersion = android.os.Build.MODEL;
        if (TextUtils.isEmpty(sdkVersion)) {
            return false;
        }
        if (!ArrayUtils.contains(models, sdkVersion)) {
            return false;
        }
        return true;
    }
}
