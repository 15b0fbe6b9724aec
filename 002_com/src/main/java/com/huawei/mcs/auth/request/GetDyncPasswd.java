/*
 * Asks the auth service for a dynamic password. The caller sets input, and getRequestBody packs
 * it. setRequestHead derives gzip and route headers from the input's account or msisdn, and
 * onSuccess parses the XML reply into output. Error replies do not fill output, and parse failures
 * go into the inherited result as IllegalOutputParam rather than being thrown.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.data.getdyncpasswd.GetDyncPasswdInput;
import com.huawei.mcs.auth.data.getdyncpasswd.GetDyncPasswdOutput;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class GetDyncPasswd extends AuthRequest {

    private static final String TAG = "GetDyncPasswd";
    public GetDyncPasswdInput input;
    public GetDyncPasswdOutput output;

    public GetDyncPasswd(Object userData, McsResponse callback) {
        super(userData, callback);
    }
    
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetDyncPasswdOutput.class, mcsResponse);
            Logger.d(TAG, "parse(), output = " + output);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
        }
        return 0;
    }

    /**
     * Error replies are not parsed, so output stays null after a failure.
     */
    protected int onError() {
        return 0;
    }

    protected String getRequestUrl() throws McsException {
        return "/tellin/getDyncPasswd.do";
    }

    protected String getRequestBody() throws McsException {
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "GetDyncPasswd pack() Input is null.", 0);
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
        // Route auto-fill applies only when it is enabled in config and the header is absent or
        // empty, so an explicit header is never replaced.
        boolean routeFilled = (Boolean)McsConfig.getObject("autoFillRouteCode");
        if (routeFilled && StringUtil.isNullOrEmpty(mRequestHeadMap.get("x-ExpRoute-Code"))) {
            // account wins over msisdn and maps to type 2, and when both are empty no header is
            // added.
            if (!StringUtil.isNullOrEmpty(input.account)) {
                key = input.account;
                value = "2";
            } else if (!StringUtil.isNullOrEmpty(input.msisdn)) {
                key = input.msisdn;
                // An msisdn containing "@" is typed 11, otherwise 10. For example, "name@host"
                // yields "routeCode=name@host,type=11", while "12345" yields
                // "routeCode=12345,type=10".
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
