package com.chinamobile.precall.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;

/** A bean to and from a JSON object whose keys are its fields' names. */
public class JsonUtils {

    /** Throws ParseException where the text is no JSON object. */
    public static void toJavaBean(Object bean, String json) throws ParseException {
        if (bean == null || json == null) {
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new ParseException(e.getMessage(), 0);
        }
        try {
            for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    String name = field.getName();
                    if (type == String.class) {
                        field.set(bean, object.isNull(name) ? null : object.optString(name));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(bean, object.optInt(name));
                    } else if (type == long.class || type == Long.class) {
                        field.set(bean, object.optLong(name));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(bean, object.optBoolean(name));
                    } else if (type == double.class || type == Double.class) {
                        field.set(bean, object.optDouble(name));
                    } else if (type == float.class || type == Float.class) {
                        field.set(bean, (float) object.optDouble(name));
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.e("JsonUtils", "toJavaBean: " + e.getMessage());
        }
    }

    /** The bean's non-static fields (strings, numbers, booleans) as a JSON object; toJavaBean reads it back. */
    public static JSONObject toJSON(Object bean) {
        JSONObject object = new JSONObject();
        if (bean == null) {
            return object;
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || object.has(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value == null || value instanceof String || value instanceof Number
                            || value instanceof Boolean) {
                        object.put(field.getName(), value == null ? JSONObject.NULL : value);
                    }
                } catch (Exception e) {
                    android.util.Log.e("JsonUtils", "toJSON: " + e.getMessage());
                }
            }
        }
        return object;
    }
}
