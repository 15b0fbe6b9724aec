/*
 * Holds the parsed reply to a getDisk request. The Simple XML framework fills resultCode from an
 * attribute and getDiskResult from a child element.
 */
package com.huawei.mcs.cloud.file.data.getdisk;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetDiskOutput {
    /**
     * Both mappings are optional, so a missing attribute leaves 0 and a missing element leaves
     * null.
     */
    @Attribute(name = "resultCode", required = false)
    public int resultCode;

    public @Element(name = "getDiskResult", required = false)
    GetDiskResult getDiskResult;

    @Override
    public String toString() {
        return "GetDiskOutput [resultCode=" + resultCode + ", getDiskResult="
                + getDiskResult + "]";
    }
}
