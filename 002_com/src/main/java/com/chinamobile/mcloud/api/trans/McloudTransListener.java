package com.chinamobile.mcloud.api.trans;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;

/** Hears an upload or download of the cloud drive, with its transfers. */
public interface McloudTransListener {
	/**
	 * param's arrays are null when the SDK passed a null param.
	 */
	int onMcloudTransEvent(Object sender, McloudOperation operation, McloudEvent event, McloudParam param,
			McloudTransNode[] nodes);
}
