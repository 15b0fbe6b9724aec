package com.huawei.mcs.cloud.file.data.mgtvirdirinfo;

import org.simpleframework.xml.Attribute;

/**
 * resultCode is 0 on success; since the attribute is optional, an absent attribute also reads as
 * 0.
 */
public class MgtVirDirOutput {
    /**
     * 0：表示成功，非0表示失败
     */
    @Attribute(name = "resultCode", required = false)
    public int resultCode;

    @Override
    public String toString() {
        return "MgtVirDirOutput [resultCode=" + resultCode + "]";
    }
}
