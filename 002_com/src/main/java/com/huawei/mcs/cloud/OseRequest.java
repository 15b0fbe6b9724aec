/*
 * Base for requests to the OSE service: the success and error hooks do nothing and return 0.
 * setRequestHead builds the HTTP header map from McsConfig values.
 */
package com.huawei.mcs.cloud;

import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsBaseRequest;

public abstract class OseRequest extends McsBaseRequest {

    public OseRequest(Object invoker, McsResponse response) {
        super(invoker, response);
    }

    @Override
    protected int onSuccess() {
        return 0;
    }

    @Override
    protected int onError() {
        return 0;
    }

    @Override
    protected void setRequestHead() throws McsException {
        Boolean bGZipResponse = (Boolean) McsConfig.getObject("Mcs_GZip_Response");
        // The config value is cast and unboxed, so the Mcs_GZip_Response key must hold a Boolean.
        if (bGZipResponse) {
            mRequestHeadMap.put("Accept-Encoding", "gzip,deflate");
        }
        mRequestHeadMap.put("Authorization", McsConfig.get("user_author_key"));
        // X-EventID is sent only when an event ID has been assigned.
        if (eventID != null) {
            mRequestHeadMap.put("X-EventID", eventID);
        }
        mRequestHeadMap.put("Content-Type", "text/xml; charset=UTF-8");
    }
}
