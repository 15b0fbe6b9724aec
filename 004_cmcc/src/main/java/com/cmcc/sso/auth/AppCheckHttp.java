/*
 * Asks the server whether an app is registered by sending a "CK" query request through
 * BaseSSO.doRequest with the app id and an optional signature. On result code 103000 it reads the
 * "Query-Result" header fields and passes the source id, SIP flag, package and signature to the
 * callback in one Bundle. Any other result code is passed on as is.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.sso.common.Host;
import com.cmcc.sso.utils.LogUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * app应用签名检查接口
 */
public class AppCheckHttp extends BaseSSO {
    private String mAppid = null;
    private String mAppsign = null;

    /**
     * Uses the five-argument base constructor, which sets the request path and the "query" method
     * key but not the base class's appid. doPrepareParams therefore puts appid into the parameters
     * itself.
     */
    public AppCheckHttp(Context context, String appid, String appsign) {
        super(context, "CK", Host.getAppRequestPath(), "query", appid);
        this.mAppid = appid;
        this.mAppsign = appsign;
    }

    @Override
    protected void doResponse(Map<String, String> response) {
        // A response without resultCode is reported as 102222. A resultCode that is not numeric
        // makes parseInt throw NumberFormatException.
        if (!response.containsKey("resultCode")) {
            callback(102222);
        } else {
            int resultCode = Integer.parseInt(response.get("resultCode"));
            LogUtil.info("resultCode=" + resultCode);

            if (103000 == resultCode) {
                String sourceid = "";
                String isSipApp = "";
                String epackage = "";
                String esign = "";

                String message = response.get("Query-Result");
                Map<String, String> elements = getElements(message);
                Iterator<String> it = elements.keySet().iterator();

                while (it.hasNext()) {
                    String name = it.next();
                    String value = elements.get(name);
                    LogUtil.info("name :" + name);

                    if ("sourceId".equals(name)) {
                        sourceid = value;
                    } else if ("isSipApp".equals(name)) {
                        isSipApp = value;
                    } else if ("epackage".equals(name)) {
                        epackage = value;
                    } else if ("esign".equals(name)) {
                        esign = value;
                    }
                }

                // An empty or missing isSipApp is reported as "1".
                if (TextUtils.isEmpty(isSipApp)) {
                    isSipApp = "1";
                }
                LogUtil.info("procAppSignCheck, resultCode = " + resultCode + ", sourceId = " + sourceid + ", isSipApp = "
                        + isSipApp + ", epackage = " + epackage + ", esign = " + esign);

                // Only 103000 carries the parsed fields. For every other code, only the bare
                // resultCode reaches the callback.
                callback(103000, sourceid, isSipApp, epackage, esign);
            } else {
                callback(resultCode);
            }
        }
    }

    /**
     * Returns false. doResponse here does not call parseResultAndKs, the only shown caller of
     * makeKs.
     */
    @Override
    protected boolean makeKs(String username, String nonce, long lifetime,
                           String btid, String expiretime, long sqn, String message,
                           String smac) {
        return false;
    }

    /**
     * appsign is sent only when it is non-empty, while appid is always put in, even when null.
     */
    @Override
    protected void doPrepareParams() {
        mParams.put("appid", mAppid);
        if (!TextUtils.isEmpty(mAppsign)) {
            mParams.put("appsign", mAppsign);
        }
    }

    /**
     * Bundle keys are lower case ("sourceid", "issipapp"), and an empty source id is replaced with
     * "100000".
     */
    private void callback(int resultCode, String sourceid, String isSipApp, String epackage, String esign) {
        if (mCallback != null) {
            Bundle values = new Bundle();
            values.putInt("resultCode", resultCode);
            values.putString("sourceid", TextUtils.isEmpty(sourceid) ? "100000" : sourceid);
            values.putString("issipapp", isSipApp);
            values.putString("epackage", epackage);
            values.putString("esign", esign);
            mCallback.callback(values);
        }
    }
}
