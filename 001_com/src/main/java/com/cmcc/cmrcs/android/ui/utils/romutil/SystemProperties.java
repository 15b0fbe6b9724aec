/*
 * Reads Android system properties by calling the platform's
 * android.os.SystemProperties.get(String) through reflection, looking that method up once when the
 * class loads. Both public getters trim what comes back and turn any lookup or invocation failure
 * into a fallback: the one-argument form yields an empty string, and the two-argument form yields
 * the caller's default, which also replaces a blank value.
 */
package com.cmcc.cmrcs.android.ui.utils.romutil;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemProperties {
    /**
     * Stays null when the class or its get method cannot be found; then each get call skips
     * reflection and returns its fallback.
     */
    private static final Method getStringProperty = getMethod(getClass("android.os.SystemProperties"));

    private static Class<?> getClass(String name) {
        Class<?> clz = null;
        try {
            clz = Class.forName(name);
            if (clz == null) {
                throw new ClassNotFoundException();
            }
        } catch (ClassNotFoundException e) {
            try {
                // fall back to the system class loader
                clz = ClassLoader.getSystemClassLoader().loadClass(name);
            } catch (ClassNotFoundException e2) {
            }
        }

        return clz;
    }

    private static Method getMethod(Class<?> clz) {
        Method method = null;
        if (clz != null) {
            try {
                method = clz.getMethod("get", String.class);
            } catch (Exception e) {

            }
        }
        return method;
    }

    public static String get(String key) {
        Method getStringProperty = SystemProperties.getStringProperty;
        if (getStringProperty != null) {
            try {
                // The target method is static, so the receiver is null; a null result becomes an
                // empty string below.
                Object value = SystemProperties.getStringProperty.invoke(null, key);
                String s = "";
                if (value == null) {
                    s = "";
                } else {
                    s = trimToEmpty(value.toString());
                }

                return s;
            } catch (Exception e) {

            }
        }

        return "";
    }

    public static String get(String key, String def) {
        if (getStringProperty != null) {
            try {
                String str = (String) getStringProperty.invoke(null, key);
                // A blank result counts as missing: "  " trims to "", trimToNull turns that into
                // null, and def is returned.
                return defaultString(trimToNull(str), def);
            } catch (Exception e) {

            }
        }
        return def;
    }

    private static String defaultString(String str, String defaultStr) {
        return !(str == null) ? str : defaultStr;
    }

    private static String trimToNull(String str) {
        String ts = trim(str);
        return TextUtils.isEmpty(ts) ? null : ts;
    }

    private static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    private static String trim(String str) {
        return str == null ? null : str.trim();
    }
}
