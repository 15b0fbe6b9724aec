/*
 * Launches WebViewActivity and passes the sign type, carrier flag, title and URL as extras under
 * the skip_sign_type, skip_get_boss_url, skip_title and skip_url keys.
 */
package com.obvalin.onlinehall.utils;

import android.content.Context;
import android.content.Intent;

import com.obvalin.onlinehall.mvp.web.WebViewActivity;

public class StartWebViewUtil {

    public static void startWebViewActivity(String signType, boolean isCarrier, String title, String url, Context context) {
        final Intent intent = new Intent();
        intent.putExtra("skip_sign_type", signType);
        intent.putExtra("skip_get_boss_url", isCarrier);
        intent.putExtra("skip_title", title);
        intent.putExtra("skip_url", url);
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }
    public static void startWebViewActivityPV() {
    }
}
