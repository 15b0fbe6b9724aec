/*
 * Holds a cache version string and a list of caller info entities. It has getters only, so its
 * fields are filled by whatever builds the object, not through this class.
 */
package com.chinamobile.precall.entity;

import java.util.List;

public class MarkData {

	private String cacheVersion;
	private List<InComingCallInfoEntity> cacheList;

	public String getCacheVersion() {
		return this.cacheVersion;
	}

	public List<InComingCallInfoEntity> getCacheList() {
		return this.cacheList;
	}

}
