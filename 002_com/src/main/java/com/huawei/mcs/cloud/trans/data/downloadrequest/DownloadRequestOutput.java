package com.huawei.mcs.cloud.trans.data.downloadrequest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/** The service's answer to a download request: the address to fetch the file from. */
public class DownloadRequestOutput {
    /**
     * An attribute of the root element; stays 0 when absent, and downloadURL may then be null.
     */
    @Attribute(name = "resultCode", required = false)
    public int resultCode;

    @Element(name = "downloadURL", required = false)
    public String downloadURL;
}
