/*
 * Sends named analytics events with string parameters through the analytics agent, using the
 * application context. Two fixed event names cover selecting a work team and clicking a work app,
 * and sendEvent accepts any name. The private constructor keeps the class static-only.
 */
package com.galratec.module_enterprise;

import android.support.annotation.RestrictTo;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EventTrackHelper {

    private static final String EVENT_NAME_WORK_TEAM_SELECTED = "work_team";
    private static final String EVENT_NAME_WORK_APPCLICK = "work_appclick";

    private EventTrackHelper() {
        // 统计事件
    }

    public static void sendEvent(String eventName, HashMap<String, String> param) {
        MobclickAgent.onEvent(MyApplication.getAppContext(), eventName, param);
    }

    public static void sendWorkAppclickEvent(HashMap<String, String> param){
        sendEvent(EVENT_NAME_WORK_APPCLICK,param);
    }

    public static void sendWorkTeamSelectEvent(HashMap<String,String> param){
        sendEvent(EVENT_NAME_WORK_TEAM_SELECTED,param);
    }

}
