/*
 * Sends a PC password change. getRequestBody packs the caller-set input, and setRequestHead adds
 * gzip and route headers from input.user and input.usertype. The reply body is never parsed, and
 * onSuccess only logs.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.data.pcmodifypwd.PcModifyPWDInput;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class PcModifyPWD extends AuthRequest{
    
    private static final String TAG = "PcModifyPWD";
    public PcModifyPWDInput input;

    public PcModifyPWD(Object userData, McsResponse callback) {
        super(userData, callback);
    }

    protected int onSuccess() {
        Logger.d(TAG, "PcModifyPWD onSuccess.");
        return 0;
    }

    protected int onError() {
        return 0;
    }

    protected String getRequestUrl() throws McsException {
        return "/tellin/pcmodifyPWD.do";
    }

    /**
     * A null input aborts with IllegalInputParam before any body is built.
     */
    protected String getRequestBody() throws McsException {
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "PcModifyPWD pack() getModifyPWDInput is null.", 0);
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
        boolean routeFilled = (Boolean)McsConfig.getObject("autoFillRouteCode");
        // Fills the route header only when auto-fill is enabled and no non-empty header exists,
        // leaving caller-supplied routing intact.
        if (routeFilled && StringUtil.isNullOrEmpty(mRequestHeadMap.get("x-ExpRoute-Code"))) {
            key = input.user;
            // usertype "0" becomes type 2, "10" and "11" are kept, and any other value sends no
            // header. For example, user "user1" with usertype "0" gives "routeCode=user1,type=2".
            if ("0".equals(input.usertype)) {
                value = "2";
            } else if ("10".equals(input.usertype)) {
                value = "10";
            } else if ("11".equals(input.usertype)) {
                value = "11";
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
