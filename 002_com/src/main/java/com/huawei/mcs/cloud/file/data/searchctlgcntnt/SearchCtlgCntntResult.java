package com.huawei.mcs.cloud.file.data.searchctlgcntnt;

import com.huawei.mcs.cloud.file.data.ContentList;

import org.simpleframework.xml.Element;

/** The files a name search found. */
public class SearchCtlgCntntResult {
	/**
	 * The ContentList of the file.data package, not the getdisk class of the same name.
	 */
	@Element(name = "contentList", required = false)
	public ContentList contentList;
}
