package com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/** A file of an upload task: name, id and the bytes received so far (pgs). */
@Default(value = DefaultType.FIELD, required = false)
public class FileUploadInfo {
    public String fName;
    public String contentID;
    /**
     * Text, not a number; parse it before comparing it with a file size.
     */
    public String pgs;
}
