package com.huawei.mcs.cloud.trans.data;

/** An upload task asked about: its id, its file and the folder path (in ids) it goes to. */
public class LiteTaskInfo {
    public String taskID;
    public String contentID;
    /**
     * A path made of folder ids, not of folder names.
     */
    public String path;
}
