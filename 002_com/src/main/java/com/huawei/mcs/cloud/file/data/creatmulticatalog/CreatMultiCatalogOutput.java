/*
 * Response of batch folder creation as mapped by Simple XML: resultCode comes from the root
 * attribute, and the optional creatMultiCatalogRes element holds the per-folder results.
 */
package com.huawei.mcs.cloud.file.data.creatmulticatalog;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/** 
 *    批量创建文件夹输出包
 *
 */
public class CreatMultiCatalogOutput {
    @Attribute(required = false, name = "resultCode")
    public int resultCode;// 返回码

    @Element(required = false, name = "creatMultiCatalogRes")
    public CreatMultiCatalogRes creatMultiCatalogRes;// 文件夹信息列表

    @Override
    public String toString() {
        return "CreatMultiCatalogOutput [resultCode=" + resultCode + ", creatMultiCatalogRes="
                + creatMultiCatalogRes + "]";
    }

}
