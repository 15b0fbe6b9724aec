package com.chinamobile.stat;

import org.json.JSONException;
import org.json.JSONObject;

/** The parameters of an event statistic (an ad or menu item shown or used): its type, card template, ad, port. */
public class EventStatBuilder {
    private final JSONObject params = new JSONObject();

    public EventStatBuilder setType(int type) {
        return put("type", type);
    }

    public EventStatBuilder setTemplateId(String templateId) {
        return put("templateId", templateId);
    }

    public EventStatBuilder setAdId(String adId) {
        return put("adId", adId);
    }

    public EventStatBuilder setPort(String port) {
        return put("port", port);
    }

    public EventStatBuilder setPosition(String position) {
        return put("position", position);
    }

    public JSONObject build() {
        return params;
    }

    private EventStatBuilder put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // a plain key and value
        }
        return this;
    }
}
