/*
 * Exposes the transfer API as one shared instance that delegates each call to the SDK's transfer
 * API. Each method takes the same path: it wraps the caller's listener with
 * McloudTransAdapterOper.transListener, maps the wrapper enums to SDK enums, calls the SDK, and
 * wraps the returned SDK operation through McloudBaseAdapterOper.operation.
 */
package com.chinamobile.mcloud.api.trans;

import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.chinamobile.mcloud.api.file.adapter.McloudFileAdapterEnum;
import com.chinamobile.mcloud.api.trans.adapter.McloudTransAdapterEnum;
import com.chinamobile.mcloud.api.trans.adapter.McloudTransAdapterOper;
import com.huawei.mcs.api.McsApi;

/**
 * 传输操作
 */
public class McloudTransSdk implements McloudTransApi {

	private static McloudTransSdk instance = null;
	private McsApi mcsApi = null;
	
	private McloudTransSdk(McsApi api) {
		this.mcsApi = api;
	}
	
	/**
	 * Synchronized so that a single instance is created; the api argument is used only on the
	 * first call and ignored afterwards.
	 */
	public synchronized static McloudTransSdk getInstance(McsApi api) {
		if (instance == null) {
			instance = new McloudTransSdk(api);
		}
		return instance;
	}

	/*****************************************
	 * 下载文件
	 */
	@Override
	public McloudOperation getFile(Object attachment, McloudTransListener listener, String id, String param, McloudTransNode.Oper opType) {
		// A null opType reaches the SDK as null, because transOper maps null to null.
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsTransApi().getFile(attachment, McloudTransAdapterOper.transListener(listener), 
						id, param, McloudTransAdapterEnum.transOper(opType)));
	}

	@Override
	public McloudOperation getThumb(Object attachment, McloudTransListener listener, String id, String param, McloudTransNode.Oper operType, McloudFileNode.ThumbType thumbType) {
		// thumbType goes through the file adapter, not the transfer adapter.
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsTransApi().getThumb(attachment, McloudTransAdapterOper.transListener(listener), 
						id, param, McloudTransAdapterEnum.transOper(operType), McloudFileAdapterEnum.thumbType(thumbType)));
	}

	@Override
	public McloudOperation putFile(Object attachment, McloudTransListener listener, String id, String param, McloudTransNode.Oper opType) {
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsTransApi().putFile(attachment, McloudTransAdapterOper.transListener(listener), 
						id, param, McloudTransAdapterEnum.transOper(opType)));
	}

	@Override
	public McloudOperation getFileFromURL(Object attachment, McloudTransListener listener, String URL, String filePath, McloudTransNode.Oper operType) {
		// Here the URL and a local filePath take the place of id and param.
		return McloudBaseAdapterOper.operation(
				mcsApi.mcsTransApi().getFileFromURL(attachment, McloudTransAdapterOper.transListener(listener), 
						URL, filePath, McloudTransAdapterEnum.transOper(operType)));
	}


}
