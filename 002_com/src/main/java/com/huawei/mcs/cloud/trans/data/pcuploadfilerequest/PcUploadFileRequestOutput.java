package com.huawei.mcs.cloud.trans.data.pcuploadfilerequest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/** The service's answer to an upload request. */
public class PcUploadFileRequestOutput {
    /**
     * An attribute of the root element; stays 0 when the answer lacks it.
     */
    @Attribute(name = "resultCode", required = false)
    public int resultCode;

    @Element(name = "uploadResult", required = false)
    public UploadResult uploadResult;
}
