package com.huawei.mcs.cloud.trans.data.pcuploadfilerequest;

import org.simpleframework.xml.Element;

/** An upload task: its id, the address its bytes go to, and the files it makes. */
public class UploadResult {
    @Element(name = "uploadTaskID", required = false)
    public String uploadTaskID;

    /**
     * Null when absent, like every element here, so check it before sending bytes to it.
     */
    @Element(name = "redirectionUrl", required = false)
    public String redirectionUrl;

    @Element(name = "newContentIDList", required = false)
    public NewContentIDList newContentIDList;
}
