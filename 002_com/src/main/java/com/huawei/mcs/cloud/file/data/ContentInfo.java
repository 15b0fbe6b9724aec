package com.huawei.mcs.cloud.file.data;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/** A file as the server describes it; each field is the element of the same name, all optional. */
@Default(value = DefaultType.FIELD, required = false)
public class ContentInfo {
    public String contentID;
    public String contentName;
    public String contentSuffix;
    /**
     * Numeric fields stay 0 when their element is absent, so a missing value reads as 0.
     */
    public long contentSize;
    public int contentType;
    public String digest;
    public long fileEtag;
    public long fileVersion;
    /**
     * Spelled parentCatalogId with a lower-case d; the field name is the element name, so it must
     * match exactly.
     */
    public String parentCatalogId;
    public String thumbnailURL;
    public String bigthumbnailURL;
    public String presentURL;
    public String presentLURL;
    public String presentHURL;
    public int safestate;
    public String updateTime;
    public String uploadTime;
    /** 1: moved away since the last sync. */
    public int moved;
    /** 1: deleted since the last sync. */
    public int tombstoned;
}
