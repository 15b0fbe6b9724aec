/*
 * Starts a single sign-on login for a user name and password by delegating to an inner
 * McloudSsoLogin built with fixed arguments. init first makes sure the application release setting
 * has a value, then builds the inner operation and an option map with pintype set. option can add
 * a uid to that map, and exec passes the map to the inner operation before running it. Pause and
 * cancel are forwarded, and the listener is handed to the inner operation rather than used here.
 */
package com.huawei.mcs.custom.mCloudAuth.operation;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.util.Base64;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class PassportSsoLogin extends McsBaseOperation {
    private static final String TAG = "PassportSsoLogin";

    private McloudSsoLogin mcloudSsoLogin;
    private Map<String, String> newMap;

    public PassportSsoLogin(Object invoker, McsAuthListener callback, String username, String userPass) {
        init(invoker, callback, username, userPass);
    }

    private void init(Object invoker, McsAuthListener callback, String username, String userPass) {
        if (preInit()) {
            // When no release is configured, "790" is stored and the user agent is rebuilt so it
            // picks up the new value.
            if (StringUtil.isNullOrEmpty(McsConfig.get("mcs_application_release"))) {
                McsConfig.setString("mcs_application_release", "790");
                McsConfig.initUserAgent();
            }

            String decoded = new String(Base64.decode("a2QmRGYjI2RCc2s=", 2));
            newMap = new HashMap<String, String>();
            newMap.put("pintype", "10");
            // The listener and credentials go to the inner operation together with the decoded
            // constant and the fixed values.
            this.mcloudSsoLogin = new McloudSsoLogin(invoker, callback, username,
                    userPass, decoded, "", "481", "102", "", "10202600", null);
        }
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent eventType, McsParam t) {
        return 0;
    }

    @Override
    public void option(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            if (map.containsKey("uid")) {
                newMap.put("uid", map.get("uid"));
            }
        }
    }

    @Override
    public void exec() {
        Logger.i(TAG, "exec begin");
        if (preExec()) {
            this.mcloudSsoLogin.option(this.newMap);
            this.mcloudSsoLogin.exec();
        }
    }

    /**
     * Forwarded directly, without checking this operation's own state first.
     */
    @Override
    public void pause() {
        if (this.mcloudSsoLogin != null) {
            this.mcloudSsoLogin.pause();
        }
    }

    @Override
    public void cancel() {
        if (this.mcloudSsoLogin != null) {
            this.mcloudSsoLogin.cancel();
        }
    }

    @Override
    protected void callback(McsEvent event, McsError error, String description, McsParam t) {
    }
}
