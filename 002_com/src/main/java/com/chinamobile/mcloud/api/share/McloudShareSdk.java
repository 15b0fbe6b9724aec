package com.chinamobile.mcloud.api.share;

import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.adapter.McloudBaseAdapterOper;
import com.chinamobile.mcloud.api.share.adapter.McloudShareAdapterOper;
import com.huawei.mcs.api.McsApi;

/** Facade that forwards each share call to mcsApi.mcsShareApi(), as McloudFileSdk does for files. */
public class McloudShareSdk implements McloudShareApi {
	private static McloudShareSdk instance = null;
	private McsApi mcsApi = null;

	private McloudShareSdk(McsApi api) {
		mcsApi = api;
	}

	/**
	 * Only the first call's api is kept; later calls get that instance whatever api they pass.
	 */
	public static synchronized McloudShareSdk getInstance(McsApi api) {
		if (instance == null) {
			instance = new McloudShareSdk(api);
		}
		return instance;
	}

	@Override
	public McloudOperation directLink(Object taskHandle, McloudShareListener listener, String[] filePathsOrIDs) {
		// Gives null when the SDK returns no operation, so check before calling exec.
		return McloudBaseAdapterOper.operation(mcsApi.mcsShareApi().directLink(taskHandle,
				McloudShareAdapterOper.shareListener(listener), filePathsOrIDs));
	}
}
