/*
 * Picks the HTTP client for file requests, HTTPS or plain, from a config flag. The hooks are left
 * as no-ops returning 0.
 */
package com.huawei.mcs.cloud.file;

import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.OseRequest;
import com.huawei.tep.component.net.http.HttpClient;

/**
 * file的请求和返回父类
 */
public abstract class FileRequest extends OseRequest {

    public FileRequest(Object invoker, McsResponse response) {
        super(invoker, response);
    }

    @Override
    protected HttpClient getHttpClient() {
        // The null check comes before the cast, so an unset use_https_hicloud_file key falls back
        // to the plain OSE client instead of failing.
        if (McsConfig.getObject("use_https_hicloud_file")!=null
                && (Boolean)McsConfig.getObject("use_https_hicloud_file")) {
            return McsClient.getOseHttpsClient();
        }
        return McsClient.getOseClient();
    }

    @Override
    protected int onSuccess() {
        return 0;
    }

    @Override
    protected int onError() {
        return 0;
    }

}
