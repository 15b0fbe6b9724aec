package com.huawei.mcs.api.trans;

import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.file.McsFileNode;

/** Uploads and downloads: each call makes an operation that its caller runs. */
public interface McsTransApi {
	McsOperation getFile(Object attachment, McsTransListener listener, String id, String param, McsTransNode.Oper oper);

	/**
	 * thumbType picks the big, middle or small thumbnail.
	 */
	McsOperation getThumb(Object attachment, McsTransListener listener, String id, String param, McsTransNode.Oper oper,
			McsFileNode.ThumbType thumbType);

	McsOperation putFile(Object attachment, McsTransListener listener, String id, String param, McsTransNode.Oper oper);

	/**
	 * Takes a full URL rather than a cloud id, the kind of address McsClient's transfer client
	 * sends to.
	 */
	McsOperation getFileFromURL(Object attachment, McsTransListener listener, String url, String filePath,
			McsTransNode.Oper oper);
}
