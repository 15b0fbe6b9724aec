package com.huawei.tep.component.net.http;

import java.util.Map;

/** A response: code, headers (names in lower case) and body. */
public interface IResponse {
    int getResponseCode();

    void setResponseCode(int code);

    /**
     * Names must be lower case, because getHeaderField lowers the name it is asked for.
     */
    void setHeaderFields(Map<String, String> fields);

    String getHeaderField(String name);

    byte[] getBytes();

    void setBytes(byte[] bytes);
}
