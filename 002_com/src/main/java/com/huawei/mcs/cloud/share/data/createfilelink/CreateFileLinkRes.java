package com.huawei.mcs.cloud.share.data.createfilelink;

import org.simpleframework.xml.Element;

/** The link that serves the shared file. */
public class CreateFileLinkRes {
    /**
     * Null when the answer has no fileLink element.
     */
    @Element(name = "fileLink", required = false)
    public String fileLink;
}
