package com.huawei.mcs.cloud.file.data.creatmulticatalog;

import com.huawei.mcs.cloud.file.data.CatalogNode;

import org.simpleframework.xml.ElementArray;

/** The folders made, as trees under their parents. */
public class CreatMultiCatalogRes {
    /**
     * Each catalogNode may hold its own childNodeList, so this is a list of trees.
     */
    @ElementArray(name = "ctlgNodeList", entry = "catalogNode", required = false)
    public CatalogNode[] ctlgNodeList;
}
