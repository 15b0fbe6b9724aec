package com.huawei.mcs.cloud.file.base.db.model;

/** A row of the file cache table (HiCloudSdkFileCache): a file of a cached folder. */
public class FolderViewFileCacheModel {
    public String contentID;
    public String parentCatalogID;
    public String contentName;
    public String contentSort;
    public long contentSize;
    public int contentType;
    public String thumbnailURL;
    /** Kept in column Reserver1. */
    public String bigthumbnailURL;
    public String updateTime;
    public String uploadTime;
    public String digest;
    public String fileEtag;
    public String fileVersion;
    /**
     * The full cloud path, next to parentCatalogID, which places the file by id.
     */
    public String remoteFullpath;
}
