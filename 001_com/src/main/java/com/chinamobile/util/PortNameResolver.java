package com.chinamobile.util;

import android.content.Context;
import android.text.TextUtils;

/** A service port's company: the signature of its SMS (【name】), without the brackets; null when unknown. */
public final class PortNameResolver {
    private PortNameResolver() {
    }

    public static String resolve(Context context, String port, String phone) {
        String sign = SmsSignStore.getSign(context, port);
        // A null or empty signature means the company is unknown.
        if (TextUtils.isEmpty(sign)) {
            return null;
        }
        // For example "【Bank】 " becomes "Bank".
        return sign.replace("【", "").replace("】", "").trim();
    }
}
