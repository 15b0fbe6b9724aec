package com.huawei.tep.component.net.http;

/** A header or parameter. */
public class NameValuePair {
    /**
     * Neither field changes after construction; nulls are kept as given.
     */
    private final String mName;
    private final String mValue;

    public NameValuePair(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
