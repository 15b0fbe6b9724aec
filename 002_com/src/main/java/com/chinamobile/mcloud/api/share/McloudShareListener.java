package com.chinamobile.mcloud.api.share;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;

/** Hears a share operation of the cloud drive, with the shares it made or found. */
public interface McloudShareListener {
	/**
	 * param's arrays are null when McloudParam was built from a null SDK param.
	 */
	int onMcloudShareEvent(Object sender, McloudOperation operation, McloudEvent event, McloudParam param,
			McloudShareNode[] nodes);
}
