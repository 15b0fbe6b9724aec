/*
 * Common response envelope with status, error text, raw error JSON and a typed data list. The data
 * list starts empty rather than null.
 */
package com.obvalin.circles.response;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class GenericResponse<T> {
    public int status;
    public String errormsg;
    public JsonElement error;
    public List<T> data = new ArrayList<T>();
}
