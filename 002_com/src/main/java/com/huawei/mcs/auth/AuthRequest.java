/*
 * Picks the HTTP client for auth-service requests from the "use_https_auth" config flag, and gives
 * subclasses success and error hooks that do nothing but return 0.
 */
package com.huawei.mcs.auth;

import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.tep.component.net.http.HttpClient;

/**
 * Base request for the auth service
 * 
 */
public abstract class AuthRequest extends AasRequest
{
    /**
     * constructor
     * 
     * @param input input param
     * @param listener callback for return result
     */
    public AuthRequest(Object input, McsResponse listener)
    {
        super(input, listener);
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
    
    @Override
    protected HttpClient getHttpClient() throws McsException
    {
        // The HTTPS client is used only when the entry exists and is a Boolean true; a missing
        // entry falls back to the plain AAS client, and a non-Boolean value fails the cast with
        // ClassCastException.
        if (McsConfig.getObject("use_https_auth") != null
                && ((Boolean)McsConfig.getObject("use_https_auth")).booleanValue())
        {
            return McsClient.getAasHttpsClient();
        }
        return McsClient.getAasClient();
    }
}
