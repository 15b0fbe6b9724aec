package com.huawei.mcs.cloud.file.data;

import org.simpleframework.xml.ElementList;

import java.util.List;

/** The files a search found ({@code <contentInfo>} entries). */
public class ContentList {
    /**
     * Inline: the contentInfo entries sit directly under this element, with no wrapper.
     */
    @ElementList(inline = true, entry = "contentInfo", required = false)
    private List<ContentInfo> list;

    public List<ContentInfo> getList() {
        return list;
    }
}
