/*
 * Sends a logout for the caller-set input. getRequestBody packs the input, and setRequestHead adds
 * gzip and route headers derived from its userid or msisdn. The success and error hooks only log
 * or return. No reply body is parsed, so the class has no output field.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.data.logout.LogoutInput;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class Logout extends AuthRequest{
    
    private static final String TAG = "Logout";
    public LogoutInput input;

    public Logout(Object userData, McsResponse callback) {
        super(userData, callback);
    }

    protected int onSuccess() {
        Logger.d(TAG, "Logout onSuccess.");
        return 0;
    }
    
    protected int onError() {
        return 0;
    }

    protected String getRequestUrl() throws McsException {
        return "/tellin/logout.do";
    }

    protected String getRequestBody() throws McsException {
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "Logout pack() getLogoutInput is null.", 0);
        } else {
            return input.pack();
        }
    }
    
    protected void setRequestHead() throws McsException {
        if ((Boolean)McsConfig.getObject("Mcs_GZip_Response")) {
            mRequestHeadMap.put("Accept-Encoding", "gzip,deflate");
        }
        
        String key = null;
        String value = null;
        // The route header is auto-filled only when the config flag is on and the caller has not
        // already set a non-empty value.
        boolean routeFilled = (Boolean)McsConfig.getObject("autoFillRouteCode");
        if (routeFilled && StringUtil.isNullOrEmpty(mRequestHeadMap.get("x-ExpRoute-Code"))) {
            // userid has priority and maps to type 3. An msisdn is typed 11 when it contains "@"
            // and 10 otherwise, and when both are empty no header is added. For example, userid
            // "42" gives "routeCode=42,type=3".
            if (!StringUtil.isNullOrEmpty(input.userid)) {
                key = input.userid;
                value = "3";
            } else if (!StringUtil.isNullOrEmpty(input.msisdn)) {
                key = input.msisdn;
                if (input.msisdn.contains("@")) {
                    value = "11";
                } else {
                    value = "10";
                }
            }

            if (value != null) {
                StringBuffer routeCodeInfo = new StringBuffer();
                routeCodeInfo.append("routeCode").append("=").append(key).append(",");
                routeCodeInfo.append("type").append("=").append(value);
                mRequestHeadMap.put("x-ExpRoute-Code", routeCodeInfo.toString());
            }
        }
    }
    
}
