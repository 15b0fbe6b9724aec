package com.huawei.mcs.cloud.file.data;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/** A folder as the server describes it; each field is the element of the same name, all optional. */
@Default(value = DefaultType.FIELD, required = false)
public class CatalogInfo {
    public String catalogID;
    public String catalogName;
    /**
     * A missing numeric element stays 0 and can't be told from a 0 sent by the server.
     */
    public int catalogType;
    public int catalogLevel;
    public String createTime;
    public String updateTime;
    /**
     * A long; the cache models keep etags as text, so convert when copying.
     */
    public long dirEtag;
    /** 1: a system folder that can't be changed. */
    public int isFixedDir;
    public String parentCatalogID;
    /** 1: moved away since the last sync. */
    public int moved;
    /** 1: deleted since the last sync. */
    public int tombstoned;
}
