package com.chinamobile.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SMS card engine's settings. */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final SharedPreferences sp;

    private PreferenceHelper(Context context) {
        // The application context, so the singleton keeps no screen alive.
        sp = context.getApplicationContext().getSharedPreferences("sms_parsing_pref", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot build two instances. The first caller's context is the
     * one kept.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
