package com.cmcc.cmrcs.android.data.contact.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Flattens a string map to one string (JSON) to pass it between processes, and back.
 */
public class ObjectToStringUtils {

    public static String transMapToString(Map<String, String> map) {
        // A null map becomes "{}", which reads back as an empty map.
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    public static Map<String, String> transStringToMap(String s) {
        HashMap<String, String> map = new HashMap<>();
        try {
            // Null or non-JSON text leaves the map empty.
            JSONObject json = new JSONObject(s);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                // optString turns non-string values into text, e.g. 1 becomes "1".
                map.put(key, json.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            // not a flattened map: empty
        }
        return map;
    }
}
