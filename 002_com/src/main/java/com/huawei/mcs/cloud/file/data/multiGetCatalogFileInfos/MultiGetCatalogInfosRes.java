package com.huawei.mcs.cloud.file.data.multiGetCatalogFileInfos;

import com.huawei.mcs.cloud.file.data.CatalogInfo;
import com.huawei.mcs.cloud.file.data.ContentInfo;

import org.simpleframework.xml.ElementArray;

/** The folders and files asked for by id. */
public class MultiGetCatalogInfosRes {
    @ElementArray(name = "catalogInfoList", entry = "catalogInfo", required = false)
    public CatalogInfo[] catalogInfoList;

    /**
     * Files come as contentInfo entries under fileInfoList, not under a contentInfoList element.
     */
    @ElementArray(name = "fileInfoList", entry = "contentInfo", required = false)
    public ContentInfo[] fileInfoList;
}
