package com.chinamobile.report;

import org.json.JSONException;
import org.json.JSONObject;

/** The parameters of a statistics report about a port: the port, its company name, whether a menu matched. */
public class ReportParamsBuilder {
    private final JSONObject params = new JSONObject();

    public ReportParamsBuilder setPort(String port) {
        return put("port", port);
    }

    public ReportParamsBuilder setPortName(String portName) {
        return put("portName", portName);
    }

    public ReportParamsBuilder setMatched(boolean matched) {
        return put("matched", matched);
    }

    public ReportParamsBuilder setFromMenu(boolean fromMenu) {
        return put("fromMenu", fromMenu);
    }

    public JSONObject build() {
        // The live object, so later setters still change what was returned.
        return params;
    }

    /**
     * A repeated key replaces the earlier value. A null value removes the key, so setPort(null)
     * leaves port out.
     */
    private ReportParamsBuilder put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            // a plain key and value
        }
        return this;
    }
}
