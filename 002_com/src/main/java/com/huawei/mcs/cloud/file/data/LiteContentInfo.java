package com.huawei.mcs.cloud.file.data;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/** A moved file's id and new etag. */
@Default(value = DefaultType.FIELD, required = false)
public class LiteContentInfo {
    public String contentID;
    /**
     * Stays 0 when the answer lacks fileEtag, as every field is optional.
     */
    public long fileEtag;
}
