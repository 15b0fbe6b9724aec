package com.obvalin.circles.utils;

import android.content.Context;

import com.obvalin.circles.R;

/**
 * Circles' constants: the client's version name, sent in each request's headers and in the update
 * check; whether circles runs as an SDK inside another program; and the texts for the servers'
 * status codes.
 */
public class Constant {

    /**
     * The same value is sent in request headers and in the update check, and VERSION repeats it.
     */
    public static final String VERSION_NAME = "1.0.0";

    /** The client's version (the about screens show it). */
    public static final String VERSION = VERSION_NAME;

    /** Set by the SDK's entry (SdkInitManager, LauncherActivity); cleared when circles exits. */
    public static boolean isSDK = false;

    /** The text for a failed relation change (attention, shield, black list) by its status code. */
    public static String getRelationTosatString(Context context, int code) {
        // Every status getter below delegates to statusText, so the texts differ only by the code
        // number, not by the operation.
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

    /** The text for a failed change on the friends screen by its status code. */
    public static String getStrByStatusCode4ContactActivity(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed broadcast list load by its status code. */
    public static String getStrByStatusCodeBroadcastList(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed circle list load by its status code. */
    public static String getStrByStatusCodeCircleGroups(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed data load by its status code. */
    public static String getStrByStatusCodeCommon4GetDatas(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed circle creation by its status code. */
    public static String getStrByStatusCodeCreateCircle(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed friend list load by its status code. */
    public static String getStrByStatusCodeGetFriends(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed circle removal by its status code. */
    public static String getStrByStatusCodeRemoveCircleGroup(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed friend removal by its status code. */
    public static String getStrByStatusCodeRemoveFriends(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed circle rename by its status code. */
    public static String getStrByStatusCodeRenameCircleGroup(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed import of the phone's contacts by its status code. */
    public static String getStrByStatusImportContactPhoneNum(Context context, int code) {
        return statusText(context, code);
    }

    /** The text for a failed comment by its status code. */
    public static String getCommentToastString(Context context, int code) {
        return statusText(context, code);
    }

    /**
     * The string resource needs a format specifier for the code; without one, the number is
     * silently dropped.
     */
    private static String statusText(Context context, int code) {
        return context.getString(R.string.circles_status_failed, code);
    }
}
