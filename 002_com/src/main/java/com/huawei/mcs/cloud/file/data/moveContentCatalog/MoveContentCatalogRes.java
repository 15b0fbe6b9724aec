package com.huawei.mcs.cloud.file.data.moveContentCatalog;

import com.huawei.mcs.cloud.file.data.LiteCatalogInfo;
import com.huawei.mcs.cloud.file.data.LiteContentInfo;

import org.simpleframework.xml.ElementArray;

/** The moved folders and files with their new etags. */
public class MoveContentCatalogRes {
    /**
     * Either array is null when its element is absent, so check both before iterating.
     */
    @ElementArray(name = "liteCatalogInfoList", entry = "liteCatalogInfo", required = false)
    public LiteCatalogInfo[] liteCatalogInfoList;

    @ElementArray(name = "liteContentInfoList", entry = "liteContentInfo", required = false)
    public LiteContentInfo[] liteContentInfoList;
}
