/*
 * Turns a JSON string into an instance of the class given to the constructor. It does this with
 * Gson, and parseToBean builds a new Gson on each call.
 */
package com.obvalin.circles.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonHandler<T> {
    private Class<T> clazz;

    public JsonHandler(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Returns null for null or empty input. Returns null when Gson throws IllegalStateException or
     * JsonSyntaxException; these are printed, not rethrown, so callers must check for null.
     */
    public T parseToBean(String json) {
        T t = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                t = gson.fromJson(json, clazz);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return t;
    }
}
