package com.huawei.mcs.cloud.trans.data.pcuploadfilerequest;

import org.simpleframework.xml.ElementList;

import java.util.List;

/** The files an upload makes ({@code <newContentID>} entries). */
public class NewContentIDList {
    /**
     * Inline: newContentID entries sit directly under newContentIDList.
     */
    @ElementList(inline = true, entry = "newContentID", required = false)
    public List<NewContentID> list;
}
