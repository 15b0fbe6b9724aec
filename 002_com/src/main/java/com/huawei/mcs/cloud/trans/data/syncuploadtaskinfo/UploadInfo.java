package com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;

/** An upload task: its id, where its bytes go and its files' progress. */
public class UploadInfo {
    @Element(name = "taskID", required = false)
    public String taskID;

    @Element(name = "uploadURL", required = false)
    public String uploadURL;

    /**
     * One entry per file, since a task can make several files, each with its own pgs.
     */
    @ElementArray(name = "fileUploadInfos", entry = "fileUploadInfo", required = false)
    public FileUploadInfo[] fileUploadInfos;
}
