package com.chinamobile.icloud.im.sync.platform;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads the contacts sync server's JSON-RPC answers: a login answer's "result" fields (session, artifact,
 * user ids, upgrade notice...) by name, or its "error"'s code and message.
 */
public class VCardParser {

    /** The login answer's fields as texts; null when the answer is no JSON-RPC answer. */
    public static HashMap<String, String> getLoginMap(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject answer = new JSONObject(json);
            // "error" is read first, so an answer holding both gives the error's fields; callers
            // tell them apart by their keys.
            JSONObject fields = answer.optJSONObject("error");
            if (fields == null) {
                fields = answer.optJSONObject("result");
            }
            if (fields == null) {
                return null;
            }
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // JSON null values are left out, so a null field looks the same as a missing one.
                // Other values become text, e.g. 1 becomes "1".
                if (!fields.isNull(key)) {
                    map.put(key, fields.get(key).toString());
                }
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
