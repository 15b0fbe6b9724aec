package com.ixvono.business.util;

import com.cmcc.cmrcs.android.ui.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage counts (analytics events) of the contacts, profile, search and shortcut screens: each call
 * reports one event with one attribute.
 */
public class BuriedPointUtil {

    /**
     * Each call builds a fresh map, so an event carries exactly its one attribute and nothing from
     * an earlier call.
     */
    private static void bury(String eventId, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(App.getAppContext(), eventId, map);
    }

    /** An entry of the contacts screen was used (key: the entry's group, value: its name). */
    public static void buryContact(String key, String value) {
        bury("contact", key, value);
    }

    /** A profile was opened from a place (key) and a source (value). */
    public static void buryProfile(String key, String value) {
        bury("profile", key, value);
    }

    /**
     * A search was used; the caller's key and value are the event's one attribute.
     */
    public static void burySearch(String key, String value) {
        bury("search", key, value);
    }

    /** A desktop shortcut of this kind was made. */
    public static void buryCreateShortcut(String type) {
        // Both shortcut events use the attribute name "type", so the two counts can be split by
        // the same kinds.
        bury("create_shortcut", "type", type);
    }

    /** The app was opened from a desktop shortcut of this kind. */
    public static void buryShortcut(String type) {
        bury("shortcut", "type", type);
    }
}
