package com.chinamobile.mcloud.api.share;

import com.chinamobile.mcloud.api.base.McloudOperation;

/** The cloud drive's share calls (McloudShareSdk). */
public interface McloudShareApi {
	/** A download link for each file (by remote path or id). */
	McloudOperation directLink(Object taskHandle, McloudShareListener listener, String[] filePathsOrIDs);
}
