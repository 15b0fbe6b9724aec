package com.huawei.mcs.cloud.file.data.syncdirfileinfo;

import com.huawei.mcs.cloud.file.data.CatalogInfo;

import java.util.ArrayList;
import java.util.List;

/** The folders that changed since the sync token. */
public class CatalogInfoList {
	/**
	 * Starts empty, so a catalogInfoList element with no entries gives an empty list, not null.
	 */
	public List<CatalogInfo> list = new ArrayList<CatalogInfo>();
}
