package com.chinamobile.mcloud.api.trans;

import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.file.McloudFileNode;

/** Uploads and downloads of the cloud drive (McloudTransSdk). */
public interface McloudTransApi {
	/**
	 * Takes an attachment where the file calls take a taskHandle.
	 */
	McloudOperation getFile(Object attachment, McloudTransListener listener, String id, String param,
			McloudTransNode.Oper opType);

	McloudOperation getThumb(Object attachment, McloudTransListener listener, String id, String param,
			McloudTransNode.Oper operType, McloudFileNode.ThumbType thumbType);

	McloudOperation putFile(Object attachment, McloudTransListener listener, String id, String param,
			McloudTransNode.Oper opType);

	/**
	 * Takes a URL and a local file path in place of an id and param.
	 */
	McloudOperation getFileFromURL(Object attachment, McloudTransListener listener, String URL, String filePath,
			McloudTransNode.Oper operType);
}
