package com.huawei.mcs.cloud.share.data.createfilelink;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/** The service's answer to a share link request. */
public class CreateFileLinkOutput {
    /**
     * An attribute of the root element, not a child; stays 0 when absent.
     */
    @Attribute(name = "resultCode", required = false)
    public int resultCode;

    @Element(name = "createFileLinkRes", required = false)
    public CreateFileLinkRes createFileLinkRes;
}
