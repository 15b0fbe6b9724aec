/*
 * Holds the parsed reply to the content-by-type request. The Simple XML framework maps the
 * resultCode attribute and a getDiskResult child element onto these fields, the same shape
 * GetDiskOutput uses.
 */
package com.huawei.mcs.cloud.file.data.getcontentinfobytype;

import com.huawei.mcs.cloud.file.data.getdisk.GetDiskResult;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * 获取指定类型Content列表
 * 
 * @hide
 */
public class GetContentInfoByTypeOutput {

    /**
     * Both mappings are optional, so a reply without them leaves resultCode at 0 and getDiskResult
     * null.
     */
    @Attribute(name = "resultCode", required = false)
    public int resultCode;
    /** 获取目录包含的内容列表结果 */
    @Element(name = "getDiskResult", required = false)
    public GetDiskResult getDiskResult;

    @Override
    public String toString() {
        return "GetContentInfoByTypeOutput [resultCode=" + resultCode
                + ", getDiskResult=" + getDiskResult + "]";
    }
}
