package com.huawei.mcs.api.file;

import java.util.Map;

/** A file or folder of the cloud drive as the SDK hands it on (McloudFileNode copies each field). */
public class McsFileNode {
    /**
     * Mixes media kinds with the search modes searchByName and searchByExt that McsFileApi.search
     * takes.
     */
    public static enum Type {
        photo, audio, video, document, application, all, searchByName, searchByExt
    }

    /**
     * Each sort key has a _revers twin for the opposite direction.
     */
    public static enum Order {
        name, name_revers, createdate, createdate_revers, updatedate, updatedate_revers, phototime, phototime_revers
    }

    public static enum SyncType {
        noSync, autoSync, forceSync
    }

    public static enum ShareType {
        outlink, p2pshare, both
    }

    /**
     * Picks which thumbnail McsTransApi.getThumb fetches.
     */
    public static enum ThumbType {
        bigThumb, middleThumb, smallThumb
    }

    /**
     * McloudFileNode copies every field, so a field added here must be added there too.
     */
    public boolean isFile;
    public boolean isShared;
    public boolean isFixed;
    public boolean isNeedUpdate;
    public boolean isNeedUpload;
    public boolean isSuccess;
    public long uploadSize;
    public Type type;
    public int dirLevel;
    public long eTag;
    public String name;
    public String suffix;
    public String createTime;
    public String updateTime;
    public long size;
    public String digest;
    public String remotePath;
    public String oldName;
    public String oldRemotePath;
    public String localPath;
    public String parentPath;
    public String thumbnailURL;
    public String localThumbPath;
    public String bigThumbURL;
    public String localBigThumbPath;
    public long version;
    public String id;
    public String parentID;
    public String fullPathInID;
    public String shareParentID;
    public Map<String, String> fields;
    public ShareType shareType;
}
