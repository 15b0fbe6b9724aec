package com.huawei.mcs.cloud.file.data;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/** A moved folder's id and new etag. */
@Default(value = DefaultType.FIELD, required = false)
public class LiteCatalogInfo {
    public String catalogID;
    /**
     * Stays 0 when the answer lacks dirEtag, as every field is optional.
     */
    public long dirEtag;
}
