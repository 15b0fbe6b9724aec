/*
 * Delivers a JSON object on success or an error message on failure.
 */
package com.chinamobile.callview.common;

import org.json.JSONObject;

public interface OnFloatWinPermissionListener {

    public void onSuccess(JSONObject jsonObject);


    public void onFail(String errorMsg);
}
