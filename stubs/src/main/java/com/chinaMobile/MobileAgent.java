// Stand-in for the operator's analytics SDK (com.chinaMobile.MobileAgent, not served by any registry).
// Analytics is an outside service that is not rebuilt: events are accepted and sent nowhere.
package com.chinaMobile;

import android.content.Context;

public class MobileAgent {

    public static void init(Context context, String appId, String channelId) {
    }

    public static void setAutoListenCrash(boolean listen) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
