package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Usage events ("buried points") of the app. No analytics service is part of this build, so each
 * event is written to the log under the tag "Sensors", with its properties as JSON.
 */
public class SensorsUtils {

    private static final String TAG = "Sensors";

    /**
     * A null properties object is logged as "{}"; otherwise the object's JSON text follows the
     * event name after one space.
     */
    public static void buryPoint(String event, JSONObject properties) {
        Log.i(TAG, event + " " + (properties == null ? "{}" : properties.toString()));
    }

    /**
     * keyValues are read in pairs, key then value; a trailing key with no value is dropped, so
     * ("a", 1, "b") logs {"a":1}.
     */
    private static void bury(String event, Object... keyValues) {
        JSONObject properties = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // Keys go through String.valueOf. A null value removes the key in org.json, so a
                // null argument leaves its key out of the logged JSON.
                properties.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // keys are plain strings
        }
        buryPoint(event, properties);
    }

    public static void buryLogin(String account) {
        bury("Login", "account", account);
    }

    public static void buryProfile(Context context, String name, String account) {
        bury("Profile", "name", name, "account", account);
    }

    public static void buryEnterMessagePoint(String chatType, String page, String entry) {
        bury("EnterMessage", "chatType", chatType, "page", page, "entry", entry);
    }

    public static void burySendMessagePoint(String address, int count, String type, boolean group, boolean success,
                                            boolean resend) {
        bury("SendMessage", "address", address, "count", count, "type", type, "group", group, "success", success,
                "resend", resend);
    }

    public static void buryFTFCreatinggroupPoint(boolean success, String reason) {
        bury("FTFCreatingGroup", "success", success, "reason", reason);
    }

    public static void buryFTFEnterphotowallPoint(boolean success, String reason) {
        bury("FTFEnterPhotoWall", "success", success, "reason", reason);
    }
}
