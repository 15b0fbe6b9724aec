package com.huawei.mcs.cloud.file.data.getdisk;

import com.huawei.mcs.cloud.file.data.ContentInfo;

import org.simpleframework.xml.ElementList;

import java.util.List;

/** The files of a disk query ({@code <contentInfo>} entries). */
public class ContentList {
    /**
     * Inline: contentInfo entries sit directly under contentList, with no wrapper.
     */
    @ElementList(inline = true, entry = "contentInfo", required = false)
    public List<ContentInfo> list;
}
