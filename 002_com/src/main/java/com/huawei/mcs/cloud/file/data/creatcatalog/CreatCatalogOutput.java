/*
 * Response of folder creation as mapped by Simple XML: resultCode comes from the root attribute,
 * and the optional catalogInfo element is parsed into CatalogInfo.
 */
package com.huawei.mcs.cloud.file.data.creatcatalog;

import com.huawei.mcs.cloud.file.data.CatalogInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/** 
 *    创建文件夹输出包
 *
 */
public class CreatCatalogOutput {
    @Attribute(required = false, name = "resultCode")
    public int resultCode;

    @Element(required = false, name = "catalogInfo")
    public CatalogInfo catalogInfo;

    @Override
    public String toString() {
        return "CreatCatalogOutput [resultCode=" + resultCode + ", CatalogInfo=" + catalogInfo + "]";
    }
}
