/*
 * Static helper behind IErpRequest's default onSuccess(JsonObject); its body is empty.
 */
package com.ixvono.business.http;

import com.google.gson.JsonObject;

public abstract class IErpRequest$$CC {
    public static void onSuccess(IErpRequest request, JsonObject result) {
    }
}
