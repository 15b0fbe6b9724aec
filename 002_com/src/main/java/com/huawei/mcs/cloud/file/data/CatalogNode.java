package com.huawei.mcs.cloud.file.data;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;

/** A folder with the folders made under it (creatMultiCatalog's answer). */
@Default(value = DefaultType.FIELD, required = false)
public class CatalogNode {
    /**
     * Nested folders; null when no childNodeList element came, as every field is optional.
     */
    public String catalogID;
    public String catalogName;
    public long dirEtag;
    public CatalogNode[] childNodeList;
}
