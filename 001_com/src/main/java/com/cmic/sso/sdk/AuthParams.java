package com.cmic.sso.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one sign-in request (SIM key, btid, sqn...), by name.
 */
public class AuthParams {

    private final Map<String, Object> values = new HashMap<>();

    public String getString(String key) {
        Object v = values.get(key);
        // A missing key or a null value reads as "", never null. An int reads as its decimal text,
        // for example 5 gives "5".
        return v == null ? "" : String.valueOf(v);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public Map<String, Object> asMap() {
        return values;
    }
}
