/*
 * Holds the parsed reply to the multiple thumbnail URL request. The Simple XML framework maps the
 * resultCode attribute and a child element named array onto these fields.
 */
package com.huawei.mcs.cloud.file.data.getmutithbnl;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetMutiThbnlURLOutput {
    @Attribute(name = "resultCode", required = false)
    public int resultCode;

    /**
     * Both mappings are optional, so a reply without an array element leaves getMutiThbnlURLList
     * null, and a missing resultCode leaves 0.
     */
    public @Element(name = "array", required = false)
    GetMutiThbnlURLList getMutiThbnlURLList;

    @Override
    public String toString() {
        return "GetMutiThbnlURLOutput [resultCode=" + resultCode
                + ", getMutiThbnlURLList=" + getMutiThbnlURLList + "]";
    }
}
