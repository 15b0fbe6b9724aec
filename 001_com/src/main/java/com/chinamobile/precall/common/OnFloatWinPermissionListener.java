/*
 * Callback that delivers a JSON object on success or a message on failure.
 */
package com.chinamobile.precall.common;

import org.json.JSONObject;

public interface OnFloatWinPermissionListener {
    void onSuccess(JSONObject jsonObject);
    void onFail(String message);
}
