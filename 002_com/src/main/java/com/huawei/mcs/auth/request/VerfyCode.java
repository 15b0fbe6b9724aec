/*
 * Fetches a verification code resource. getRequestBody packs the caller-set input, and
 * setRequestHead adds gzip and a route header typed by AuthUtil.getMsisdnType of the account.
 * onSuccess keeps the raw reply bytes as output instead of parsing XML, and error replies leave
 * output null.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.AuthUtil;
import com.huawei.mcs.auth.data.verfyCode.VerfyCodeInput;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.tep.utils.StringUtil;

public class VerfyCode extends AuthRequest {
    
    public VerfyCodeInput input;
    /**
     * Holds the raw bytes taken from the inherited byteData on success, with no decoding applied
     * here.
     */
    public byte[] output;

    public VerfyCode(Object userData, McsResponse callback) {
        super(userData, callback);
    }
    
    protected String getRequestUrl() throws McsException {
        return "/tellin/verfycode.do";
    }
    
    protected String getRequestBody() throws McsException {
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "VerfyCode pack() input is null.", 0);
        }
        
        return input.pack();
    }
    
    protected void setRequestHead() throws McsException {
        if ((Boolean)McsConfig.getObject("Mcs_GZip_Response")) {
            mRequestHeadMap.put("Accept-Encoding", "gzip,deflate");
        }
        
        String key = null;
        String value = null;
        boolean routeFilled = (Boolean)McsConfig.getObject("autoFillRouteCode");
        // When auto-fill is on and no header is set, an empty account throws IllegalInputParam
        // rather than just skipping the header, unlike the other auth requests here.
        if (routeFilled && StringUtil.isNullOrEmpty(mRequestHeadMap.get("x-ExpRoute-Code"))) {
            if (StringUtil.isNullOrEmpty(input.account)) {
                throw new McsException(McsError.IllegalInputParam, "VerfyCode setRequestHead() account is null or empty.", 0);
            }
            
            key = input.account;
            // getMsisdnType results 1, 2 and 3 map to route types 10, 11 and 5. Any other result
            // leaves value null, and no header is written.
            switch (AuthUtil.getMsisdnType(input.account)) {
            case 1:
                value = "10";
                break;
            case 2:
                value = "11";
                break;
            case 3:
                value = "5";
                break;
            }
            
            if (value != null) {
                StringBuffer routeCodeInfo = new StringBuffer();
                routeCodeInfo.append("routeCode").append("=").append(key).append(",");
                routeCodeInfo.append("type").append("=").append(value);
                mRequestHeadMap.put("x-ExpRoute-Code", routeCodeInfo.toString());
            }
        }
    }

    protected int onSuccess() {
        output = byteData;
        return 0;
    }

    protected int onError() {
        return 0;
    }

}
