package com.huawei.tep.component.net.http;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The response that a task fills. */
public class Response implements IResponse {
    private int mCode;
    /**
     * Empty until setHeaderFields; after that it is the caller's own map.
     */
    private Map<String, String> mHeaders = new HashMap<String, String>();
    private byte[] mBytes;

    @Override
    public int getResponseCode() {
        return mCode;
    }

    @Override
    public void setResponseCode(int code) {
        mCode = code;
    }

    @Override
    public void setHeaderFields(Map<String, String> fields) {
        // Keeps the given map itself; its names must be lower case to be found.
        mHeaders = fields;
    }

    @Override
    public String getHeaderField(String name) {
        // Locale.US so that, e.g., "TITLE" lowers to "title" under any default locale; a null name
        // throws.
        return mHeaders.get(name.toLowerCase(Locale.US));
    }

    @Override
    public byte[] getBytes() {
        return mBytes;
    }

    @Override
    public void setBytes(byte[] bytes) {
        mBytes = bytes;
    }
}
