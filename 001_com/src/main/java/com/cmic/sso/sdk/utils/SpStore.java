package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preference files; AuthnHelper gives it the context when it is first made.
 */
public class SpStore {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static SharedPreferences sp(String file) {
        return sContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key, String defValue) {
        return sp(file).getString(key, defValue);
    }

    public static long getLong(String file, String key, long defValue) {
        return sp(file).getLong(key, defValue);
    }

    public static void clear(String file) {
        sp(file).edit().clear().apply();
    }

    public static SpEditor edit(String file) {
        return new SpEditor(sp(file).edit());
    }

    public static class SpEditor {
        private final SharedPreferences.Editor editor;

        SpEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public SpEditor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public SpEditor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
