package com.huawei.mcs.cloud.file.base.db.model;

/** A row of the folder cache table (HiCloudSdkFolderCache): a folder with its sync state. */
public class FolderViewFolderCacheModel {
    public String catalogID;
    public String parentCatalogID;
    public int sysFlag;
    public String catalogName;
    public String catalogSort;
    public int catalogType;
    public String updateTime;
    public String createTime;
    public int catalogLevel;
    /**
     * A string here though CatalogInfo.dirEtag is a long, so convert when copying.
     */
    public String dirEtag;
    public String syncToken;
    public String localUpdateTime;
    public String dirEtagOld;
    public String remoteFullpath;
}
