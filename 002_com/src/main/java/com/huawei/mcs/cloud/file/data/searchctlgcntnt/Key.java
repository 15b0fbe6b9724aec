package com.huawei.mcs.cloud.file.data.searchctlgcntnt;

/** A search word and what it is matched against. */
public class Key {
	public String keyWord;
	public int searchType;
}
