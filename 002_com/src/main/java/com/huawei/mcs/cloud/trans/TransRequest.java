/*
 * Base class for transfer requests: its success and error hooks do nothing and return 0, and it
 * picks the HTTPS or plain shared client from a configuration flag.
 */
package com.huawei.mcs.cloud.trans;

import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.OseRequest;
import com.huawei.tep.component.net.http.HttpClient;

public abstract class TransRequest extends OseRequest {
    
    public TransRequest(Object input, McsResponse output) {
        super(input, output);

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
    protected HttpClient getHttpClient()
    {
        // The null check comes before the cast, so an unset flag falls back to the plain client.
        if (McsConfig.getObject("use_https_hicloud_trans") != null
                && ((Boolean) McsConfig.getObject("use_https_hicloud_trans")).booleanValue())
        {
            return McsClient.getOseHttpsClient();
        }
        return McsClient.getOseClient();
    }


}
