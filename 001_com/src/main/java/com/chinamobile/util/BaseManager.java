package com.chinamobile.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/** Base of the media platform's managers: the signed request for the menus of some ports (each with its last change). */
public class BaseManager {
    protected static JSONObject postData(Context context, Map<String, Long> ports) {
        JSONObject root = new JSONObject();
        try {
            // A fresh id for each request, so no two requests carry the same signature.
            String requestId = UUID.randomUUID().toString();
            root.put("requestId", requestId);
            root.put("appId", "YOUR_APP_ID");
            // The signature is the MD5 of request id, app id and app key joined in that order, so
            // the server must build it the same way.
            root.put("sign", SignUtil.digest(requestId + "YOUR_APP_ID" + "YOUR_APP_KEY"));
            root.put("clientId", "4");
            root.put("deviceId", DeviceInfo2.getDeviceId(context));
            root.put("terminal", DeviceInfo2.getTerminal(context));
            root.put("clientVersion", "2.5.0");
            JSONArray condition = new JSONArray();
            for (Map.Entry<String, Long> e : ports.entrySet()) {
                // One entry per port. modifyTime is that port's last known change, so the server
                // can send only newer menus.
                condition.put(new JSONObject().put("port", e.getKey()).put("modifyTime", e.getValue()));
            }
            root.put("condition", condition);
        } catch (JSONException e) {
            // plain values
        }
        // If a JSON error occurs, the object comes back only partly filled.
        return root;
    }
}
