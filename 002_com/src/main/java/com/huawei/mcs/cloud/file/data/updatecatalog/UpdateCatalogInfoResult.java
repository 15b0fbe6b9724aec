package com.huawei.mcs.cloud.file.data.updatecatalog;

import com.huawei.mcs.cloud.file.data.CatalogInfo;

/** The renamed folder as the server now describes it. */
public class UpdateCatalogInfoResult extends CatalogInfo {
}
