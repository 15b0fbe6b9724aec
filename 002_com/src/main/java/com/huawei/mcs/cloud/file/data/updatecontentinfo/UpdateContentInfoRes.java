/*
 * Holds the parsed reply to an update-content-info call: Simple XML maps an optional resultCode
 * attribute and an optional updateContentInfoRes child onto these fields, and absent parts keep
 * their defaults.
 */
package com.huawei.mcs.cloud.file.data.updatecontentinfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class UpdateContentInfoRes {

    /**
     * 响应码
     */
    @Attribute(name = "resultCode", required = false)
    public int resultCode;

    /**
     * 接口调用响应结果
     */
    @Element(name = "updateContentInfoRes", required = false)
    public UpdateContentInfoResult updateContentInfoResult;

    @Override
    public String toString() {
        return "UpdateContentInfoRes [resultCode=" + resultCode + ", result=" + updateContentInfoResult + "]";
    }

}
