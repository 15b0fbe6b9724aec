package com.chinamobile.mcloud.api.file;

import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudParam;

/** Hears a file operation of the cloud drive, with the files and folders it reached. */
public interface McloudFileListener {
	/**
	 * param carries the event's numbers as McloudParam, whose arrays may be null.
	 */
	int onMcloudFileEvent(Object sender, McloudOperation operation, McloudEvent event, McloudParam param,
			McloudFileNode[] nodes);
}
