package com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementArray;

/** The state of upload tasks that an upload resumes. */
public class SyncUploadTaskInfoOutput {
    @Attribute(name = "resultCode", required = false)
    public int resultCode;

    /**
     * Wrapped in uploadInfos with uploadInfo entries; null when the wrapper is absent.
     */
    @ElementArray(name = "uploadInfos", entry = "uploadInfo", required = false)
    public UploadInfo[] uploadInfos;
}
