package com.huawei.mcs.cloud.trans.data.pcuploadfilerequest;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/** A file an upload makes: its id and name, and whether its bytes must still be sent ("1"). */
@Default(value = DefaultType.FIELD, required = false)
public class NewContentID {
    public String contentID;
    public String contentName;
    /**
     * Text, not a boolean: compare it with "1"; null when the element is absent.
     */
    public String isNeedUpload;
    public long fileEtag;
    public long fileVersion;
}
