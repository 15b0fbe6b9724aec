/*
 * Base for share-service requests that chooses the HTTP client from configuration and returns 0
 * from both result hooks, leaving subclasses to build the request itself.
 */
package com.huawei.mcs.cloud.share;

import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.OseRequest;
import com.huawei.tep.component.net.http.HttpClient;

/**
 * ShareRequest
 * 
 */
public abstract class ShareRequest extends OseRequest
{

    /**
     * @param tag
     *            tag
     * @param response
     *            McsResponse
     */
    public ShareRequest(Object tag, McsResponse response)
    {
        super(tag, response);
    }

    @Override
    protected HttpClient getHttpClient()
    {
        boolean useHttpsFlag = false;
        // When the flag is absent the plain client is used; when present it must be a Boolean, or
        // the cast below throws.
        if (McsConfig.getObject("use_https_hicloud_share") != null)
        {
            useHttpsFlag = (Boolean) McsConfig.getObject("use_https_hicloud_share");
        }
        return useHttpsFlag ? McsClient.getOseHttpsClient() : McsClient.getOseClient();

    }

    @Override
    protected int onSuccess()
    {
        return 0;
    }

    @Override
    protected int onError()
    {
        return 0;
    }

}
