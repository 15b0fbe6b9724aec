package com.chinamobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The signatures (【…】) seen in SMS from service ports, by port: the ones not yet uploaded, and the latest one of a
 * port, which names its company.
 */
public final class SmsSignStore {
    private static final String FILE = "sms_sign_store";

    private SmsSignStore() {
    }

    /** The signatures not yet uploaded, by port. */
    public static HashMap<String, HashSet<String>> getNewSigns(Context context) {
        HashMap<String, HashSet<String>> signs = new HashMap<>();
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // The file also holds "latest_" string entries. Only the set entries, the signatures not
        // yet uploaded, are taken.
        for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
            if (e.getValue() instanceof Set) {
                HashSet<String> set = new HashSet<>();
                for (Object o : (Set<?>) e.getValue()) {
                    // Copied into a new set, because Android's getAll results must not be
                    // modified.
                    set.add(String.valueOf(o));
                }
                signs.put(e.getKey(), set);
            }
        }
        return signs;
    }

    /** The latest signature seen from the port, or null. */
    public static String getSign(Context context, String port) {
        // The key is "latest_" plus the port, e.g. "latest_10086".
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("latest_" + port, null);
    }
}
