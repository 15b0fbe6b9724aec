package com.huawei.mcs.cloud.file.data.copycontentcatalog;

import java.util.Arrays;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementArray;

/** 
 *    复制content输出包
 *
 */
public class CopyContentCatalogOutput {
    /**
     * resultCode is 0 when the attribute is missing; array is null when the element is absent.
     */
    @Attribute(required = false, name = "resultCode")
    public int resultCode;

    @ElementArray(required = false, name = "array")
    public String[] array;

    @Override
    public String toString() {
        return "CopyContentCatalogOutput [resultCode=" + resultCode + ", array=" + Arrays.toString(array) + "]";
    }
}
