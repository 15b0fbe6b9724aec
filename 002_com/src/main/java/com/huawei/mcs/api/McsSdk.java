package com.huawei.mcs.api;

import android.content.Context;

import com.huawei.mcs.api.auth.McsAuthApi;
import com.huawei.mcs.api.file.McsFileApi;
import com.huawei.mcs.api.mcloud.McsMcloudApi;
import com.huawei.mcs.api.msg.McsMsgApi;
import com.huawei.mcs.api.setting.McsConfApi;
import com.huawei.mcs.api.share.McsShareApi;
import com.huawei.mcs.api.trans.McsTransApi;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.file.sdk.McsFileSdk;
import com.huawei.mcs.cloud.share.sdk.McsShareSdk;
import com.huawei.mcs.cloud.trans.sdk.McsTransSdk;

/**
 * The SDK (McsApi): init keeps the context and loads the settings; the settings are McsConfig's;
 * the file, transfer and share calls are the cloud packages' own. Sign-in, settings sync, messages
 * and the mcloud calls are not in this build: their accessors give null.
 */
public final class McsSdk implements McsApi {
	/**
	 * Made lazily by getInstance; the file, transfer and share objects below live as long as it
	 * does.
	 */
	private static McsSdk sInstance;

	private final McsFileApi mFileApi = new McsFileSdk();
	private final McsTransApi mTransApi = new McsTransSdk();
	private final McsShareApi mShareApi = new McsShareSdk();

	private McsSdk() {
	}

	/**
	 * Synchronized so two threads asking at once can't make two instances, each with its own API
	 * objects.
	 */
	public static synchronized McsSdk getInstance() {
		if (sInstance == null) {
			sInstance = new McsSdk();
		}
		return sInstance;
	}

	@Override
	public boolean check(String key, String value) {
		String v = McsConfig.get(key);
		// A missing setting matches only a null value; calling equals on a null v would throw.
		return v == null ? value == null : v.equals(value);
	}

	@Override
	public String get(String key) {
		return McsConfig.get(key);
	}

	@Override
	public void set(String key, String value) {
		McsConfig.set(key, value);
	}

	@Override
	public void init(Context context) {
		// Order matters: McsConfig takes McsRuntime's application context, so the runtime must be
		// set first, and then the settings are loaded with it.
		McsRuntime.init(context);
		McsConfig.setContext(McsRuntime.getContext());
		McsConfig.init(McsRuntime.getContext());
	}

	@Override
	public McsAuthApi mcsAuthApi() {
		return null;
	}

	@Override
	public McsConfApi mcsConfApi() {
		return null;
	}

	@Override
	public McsFileApi mcsFileApi() {
		return mFileApi;
	}

	@Override
	public McsMcloudApi mcsMcloudApi() {
		return null;
	}

	@Override
	public McsMsgApi mcsMsgApi() {
		return null;
	}

	@Override
	public McsShareApi mcsShareApi() {
		return mShareApi;
	}

	@Override
	public McsTransApi mcsTransApi() {
		return mTransApi;
	}
}
