/*
 * Contract for the SDK entry point: a key/value accessor trio, an init call that receives the
 * Android Context, and one accessor per feature-area API object.
 */
package com.huawei.mcs.api;

import android.content.Context;

import com.huawei.mcs.api.auth.McsAuthApi;
import com.huawei.mcs.api.file.McsFileApi;
import com.huawei.mcs.api.mcloud.McsMcloudApi;
import com.huawei.mcs.api.msg.McsMsgApi;
import com.huawei.mcs.api.setting.McsConfApi;
import com.huawei.mcs.api.share.McsShareApi;
import com.huawei.mcs.api.trans.McsTransApi;

public interface McsApi {
	String API_VERSION = "2.0";
	
	/**
	 * Event kinds the SDK can report, from lookup and authorization failures to a timeout or
	 * coming online.
	 */
	public static enum SdkEvent {
		NOT_FOUND,
		NOT_AVALIABLE,
		NOT_AUTHRIZED,
		NOT_LOGIN,
		TIMEOUT,
		ONLINE,
	}
	

	boolean check(String key, String value);
	String get(String key);
	void set(String key, String value);



	/**
	 * @param context 在SDK初始化时传入的Android上下文
	 */
	void init(Context context);

	McsAuthApi mcsAuthApi();
	McsConfApi mcsConfApi();
	McsFileApi mcsFileApi();
	McsMcloudApi mcsMcloudApi();
	McsMsgApi mcsMsgApi();
	McsShareApi mcsShareApi();
	McsTransApi mcsTransApi();
	
}
