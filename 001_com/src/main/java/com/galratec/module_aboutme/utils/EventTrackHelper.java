/*
 * Sends analytics events through Umeng's MobclickAgent using the application context, with two
 * helpers that fix the event id for the "me" and settings modules.
 */
package com.galratec.module_aboutme.utils;

import android.support.annotation.RestrictTo;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EventTrackHelper {
    private static final String EVENT_NAME_ME_CLICK = "me_appclick_new";
    private static final String EVENT_NAME_APP_SETTING = "app_setting_new";

    /**
     * Only static methods are offered, so instances are not allowed.
     */
    private EventTrackHelper(){}

    /**
     * The map is handed to MobclickAgent as the event's attributes.
     */
    public static void sendEvent(String eventId, HashMap<String, String> map) {
        MobclickAgent.onEvent(MyApplication.getAppContext(), eventId, map);
    }

    /**
     * 我的模块点击事件埋点
     */
    public static void sendMeClickEvent(HashMap<String, String> hashMap) {
        sendEvent(EVENT_NAME_ME_CLICK, hashMap);
    }

    /**
     * 设置模块点击事件埋点
     */
    public static void sendAppSettingsEvent(HashMap<String, String> hashMap) {
        sendEvent(EVENT_NAME_APP_SETTING, hashMap);
    }
}
