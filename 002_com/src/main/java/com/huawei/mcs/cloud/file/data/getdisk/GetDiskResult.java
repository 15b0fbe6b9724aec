package com.huawei.mcs.cloud.file.data.getdisk;

import org.simpleframework.xml.Element;

/** A disk query's files and how many there are in all. */
public class GetDiskResult {
    @Element(name = "contentList", required = false)
    public ContentList contentList;

    /**
     * Stays 0 when the answer has no nodeCount element.
     */
    @Element(name = "nodeCount", required = false)
    public int nodeCount;
}
