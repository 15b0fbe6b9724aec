package com.huawei.mcs.api.base;

/** How a request or operation ended: the SDK's error, its text, and the server's and HTTP codes. */
public class McsResult {
    public McsError mcsError;
    public String mcsDesc;
    /**
     * Both codes are strings and stay null unless the operation fills them in.
     */
    public String serverCode;
    public String httpCode;
}
