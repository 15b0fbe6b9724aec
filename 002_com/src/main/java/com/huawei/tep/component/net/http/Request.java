package com.huawei.tep.component.net.http;

import java.util.ArrayList;
import java.util.List;

/** A request with a body in memory; HttpClient runs it as an HttpRequestTask. */
public class Request implements IHttpRequest {
    private int mRequestID;
    private String mRequestUrl;
    /**
     * GET unless set; setRequestMethod ignores null, so this is never null.
     */
    private String mRequestMethod = "GET";
    /**
     * Headers in the order added; repeated names are all kept.
     */
    private final List<NameValuePair> mProperties = new ArrayList<NameValuePair>();
    private byte[] mBody;
    private boolean mWriteWithGzip;
    /**
     * 8 * 1024 = 8192 unless set.
     */
    private int mSocketBufferSize = 8 * 1024;
    private String mParamsString;

    /** Whether a request of this method carries a body. */
    public static boolean canOutput(String method) {
        // The match is case-sensitive, so "post" gives false.
        return "POST".equals(method) || "PUT".equals(method);
    }

    @Override
    public int getRequestID() {
        return mRequestID;
    }

    /**
     * Package-private: only code in this package sets the ID.
     */
    void setRequestID(int id) {
        mRequestID = id;
    }

    @Override
    public String getRequestUrl() {
        return mRequestUrl;
    }

    public void setRequestUrl(String url) {
        mRequestUrl = url;
    }

    @Override
    public String getRequestMethod() {
        return mRequestMethod;
    }

    public void setRequestMethod(String method) {
        // A null method keeps the one set before.
        if (method != null) {
            mRequestMethod = method;
        }
    }

    public void addRequestProperty(String name, String value) {
        // A pair with a null name or value is dropped.
        if (name != null && value != null) {
            mProperties.add(new NameValuePair(name, value));
        }
    }

    @Override
    public List<NameValuePair> getRequestProperties() {
        // Returns the live list, so changing it changes the headers sent.
        return mProperties;
    }

    @Override
    public byte[] getBody() {
        return mBody;
    }

    public void setBody(byte[] body) {
        mBody = body;
    }

    @Override
    public boolean isWriteWithGzip() {
        return mWriteWithGzip;
    }

    public void setWriteWithGzip(boolean gzip) {
        mWriteWithGzip = gzip;
    }

    @Override
    public int getSocketBufferSize() {
        return mSocketBufferSize;
    }

    public void setSocketBufferSize(int size) {
        mSocketBufferSize = size;
    }

    @Override
    public int getHttpConnectType() {
        // Always 0, i.e. HttpURLConnection.
        return 0;
    }

    @Override
    public boolean isFollowRedirects() {
        return true;
    }

    @Override
    public int getConnectTimeout() {
        // Read from HttpConfig at each call, so later changes there apply.
        return HttpConfig.sConnectTimeout;
    }

    @Override
    public int getReadTimeout() {
        return HttpConfig.sReadTimeout;
    }

    @Override
    public String getParamsString() {
        return mParamsString;
    }
}
