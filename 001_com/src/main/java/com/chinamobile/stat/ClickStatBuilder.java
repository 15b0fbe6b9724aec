package com.chinamobile.stat;

import org.json.JSONException;
import org.json.JSONObject;

/** The parameters of a click statistic on an SMS card or a menu: where, which card and port, what, when. */
public class ClickStatBuilder {
    /**
     * Keys are fixed strings. Setting a key again replaces its value, and a null value removes the
     * key.
     */
    private final JSONObject params = new JSONObject();

    public ClickStatBuilder setSource(String source) {
        return put("source", source);
    }

    public ClickStatBuilder setMsgType(String msgType) {
        return put("msgType", msgType);
    }

    public ClickStatBuilder setCardType(String cardType) {
        return put("cardType", cardType);
    }

    public ClickStatBuilder setPort(String port) {
        return put("port", port);
    }

    public ClickStatBuilder setClickCount(String clickCount) {
        return put("clickCount", clickCount);
    }

    public ClickStatBuilder setName(String name) {
        return put("name", name);
    }

    public ClickStatBuilder setTime(String time) {
        return put("time", time);
    }

    /**
     * Returns the live object, not a copy, so setters called after build still change it.
     */
    public JSONObject build() {
        return params;
    }

    private ClickStatBuilder put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // a plain key and value
        }
        return this;
    }
}
