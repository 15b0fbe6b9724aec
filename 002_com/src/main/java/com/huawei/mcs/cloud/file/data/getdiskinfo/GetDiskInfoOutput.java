/*
 * Holds the parsed reply to the disk information request. The Simple XML framework maps the
 * resultCode attribute and a diskInfo child element onto these fields.
 */
package com.huawei.mcs.cloud.file.data.getdiskinfo;

import com.huawei.mcs.cloud.file.data.DiskInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetDiskInfoOutput {
    /**
     * Both mappings are optional: an absent attribute leaves resultCode at 0, and an absent
     * element leaves diskInfo null.
     */
    @Attribute(name = "resultCode", required = false)
    public int resultCode;

    public @Element(name = "diskInfo", required = false)
    DiskInfo diskInfo;

    @Override
    public String toString() {
        return "GetDiskInfoOutput [resultCode=" + resultCode + " ,DiskInfo=" + diskInfo
                + "]";
    }
}
