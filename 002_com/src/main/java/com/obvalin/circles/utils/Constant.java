package com.obvalin.circles.utils;

import android.content.Context;

import com.obvalin.circles.R;

/**
 * Circles' constants: the client's version name, sent in each request's headers and in the update
 * check; whether circles runs as an SDK inside another program; and the texts for the servers'
 * status codes.
 */
public class Constant {

    public static final String VERSION_NAME = "1.0.0";

    /** Set by the SDK's entry (SdkInitManager, LauncherActivity); cleared when circles exits. */
    public static boolean isSDK = false;

    /** The text for a failed relation change (attention, shield, black list) by its status code. */
    public static String getRelationTosatString(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed broadcast creation by its status code. */
    public static String getStrByStatusCreateBroadcast(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed attachment upload by its status code. */
    public static String getStrByStatusCodeUploadAttach(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed login by its error code. */
    public static String getLoginCallBackTips(Context context, int errorCode) {
        return statusText(context, errorCode);
    }

    private static String statusText(Context context, int code) {
        return context.getString(R.string.circles_status_failed, code);
    }
}
