package com.huawei.mcs.cloud.trans.base.db.model;

/** A row of the upload task table (HiCloudSdkUploadTask): an upload that the server gave a task for. */
public class HiCloudSdkUploadTaskModel {
    public int type;
    public String remotePath;
    /** Kept in column remoteUrl. */
    public String remoteURL;
    public String localPath;
    public String contentID;
    public String parentCatalogID;
    public String taskID;
    public String contentName;
    public String contentSuffix;
    public long size;
    /**
     * etag and fileVersion are Strings here, while the server's answers carry fileEtag and
     * fileVersion as longs.
     */
    public String etag;
    public String fileVersion;
    public String digest;
    public String createTime;
    public String clearTime;
    public int state;
}
