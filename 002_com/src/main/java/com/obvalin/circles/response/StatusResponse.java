/*
 * Status, error text and raw error JSON, with no data list.
 */
package com.obvalin.circles.response;

import com.google.gson.JsonElement;

public class StatusResponse {
    public int status;
    public String errormsg;
    public JsonElement error;
}
