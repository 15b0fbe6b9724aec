package com.chinamobile.mcloud.api.base;

import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterEnum;
import com.huawei.mcs.api.base.McsResult;

/** How a cloud operation ended, from the SDK's result. */
public class McloudResult {
    public McloudError mcloudError;
    public String mcloudDesc;
    public String serverCode;
    public String httpCode;

    /**
     * A null result leaves every field null, so check mcloudError for null before switching on it.
     */
    public McloudResult(McsResult result) {
        if (result != null) {
            mcloudError = McloudBaseAdapterEnum.error(result.mcsError);
            mcloudDesc = result.mcsDesc;
            serverCode = result.serverCode;
            httpCode = result.httpCode;
        }
    }
}
