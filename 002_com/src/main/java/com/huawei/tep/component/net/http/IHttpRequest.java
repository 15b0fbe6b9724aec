package com.huawei.tep.component.net.http;

import java.util.List;

/** What a task reads of a request to send it. */
public interface IHttpRequest {
    int getRequestID();

    String getRequestUrl();

    String getRequestMethod();

    /** 0: HttpURLConnection, else Apache HttpClient. */
    int getHttpConnectType();

    boolean isFollowRedirects();

    int getConnectTimeout();

    int getReadTimeout();

    int getSocketBufferSize();

    /**
     * Headers to send, in the order added; a name may appear more than once.
     */
    List<NameValuePair> getRequestProperties();

    /** Query parameters for a URL that has none. */
    String getParamsString();

    /**
     * Whether the body is sent gzip-compressed.
     */
    boolean isWriteWithGzip();

    byte[] getBody();
}
