package com.huawei.mcs.cloud.file.data.syncdirfileinfo;

import com.huawei.mcs.cloud.file.data.ContentInfo;

import java.util.ArrayList;
import java.util.List;

/** The files that changed since the sync token. */
public class ContentInfoList {
	/**
	 * Starts empty, so an entry-less contentInfoList gives an empty list, not null.
	 */
	public List<ContentInfo> list = new ArrayList<ContentInfo>();
}
