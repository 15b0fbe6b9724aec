/*
 * Builds the token-refresh call to the auth service. The caller sets input before the request
 * runs. getRequestBody serializes input, and setRequestHead adds optional gzip and routing headers
 * taken from it. onSuccess parses the XML reply into output. Parse failures are not thrown; they
 * are recorded in the inherited result as IllegalOutputParam with a fixed description, and error
 * replies leave output unset.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.data.tokenrefresh.TokenRefreshInput;
import com.huawei.mcs.auth.data.tokenrefresh.TokenRefreshOutput;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class AuthTokenRefresh extends AuthRequest{
    private static final String TAG = "AuthTokenRefresh";
    /**
     * Must be set before the request is sent, since both getRequestBody and setRequestHead read
     * it.
     */
    public TokenRefreshInput input;
    /**
     * Stays null until a success reply parses, because onError never fills it.
     */
    public TokenRefreshOutput output;
    
    public AuthTokenRefresh(Object userData, McsResponse callback){
        super(userData, callback);
    }

    protected int onSuccess() {
        try {
            // If parsing throws, output keeps its prior value (null for a fresh request), and the
            // result carries IllegalOutputParam instead of the exception.
            output = new XmlParser().parseXmlString(TokenRefreshOutput.class, mcsResponse);
            Logger.d(TAG, "parse(), Output = " + output);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
        }
        return 0;
    }

    protected int onError() {
        return 0;
    }

    protected String getRequestUrl() throws McsException {
        return "/tellin/authTokenRefresh.do";
    }

    protected String getRequestBody() throws McsException {
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "AuthTokenRefresh pack() Input is null.", 0);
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
        // The route header is added only when auto-fill is on and no non-empty x-ExpRoute-Code is
        // already present, so a caller-supplied value wins.
        boolean routeFilled = (Boolean)McsConfig.getObject("autoFillRouteCode");
        if (routeFilled && StringUtil.isNullOrEmpty(mRequestHeadMap.get("x-ExpRoute-Code"))) {
            // account takes precedence over userid, and when both are empty, value stays null and
            // no header is written. For example, account "user1" gives "routeCode=user1,type=2".
            if (!StringUtil.isNullOrEmpty(input.account)) {
                key = input.account;
                value = "2";
            } else if (!StringUtil.isNullOrEmpty(input.userid)) {
                key = input.userid;
                value = "3";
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
