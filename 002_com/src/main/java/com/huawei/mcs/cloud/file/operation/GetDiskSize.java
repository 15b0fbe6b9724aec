/*
 * Fetches the total and free disk space for the configured user account with one GetDiskInfo
 * request and reports them to the file listener as paramLong {diskSize, freeDiskSize}. exec fills
 * the request's input and sends it; the response arrives at mcsCallback, which adopts the
 * request's result and, on success, checks that the output carries disk info before reporting.
 * pause and cancel both cancel the request and notify the listener.
 */
package com.huawei.mcs.cloud.file.operation;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.file.data.DiskInfo;
import com.huawei.mcs.cloud.file.data.getdiskinfo.GetDiskInfoInput;
import com.huawei.mcs.cloud.file.request.GetDiskInfo;
import com.huawei.tep.utils.Logger;

/**
 * GetDiskSize 获取磁盘空间封装类
 */
public class GetDiskSize extends McsBaseOperation {

	private static final String TAG = "GetDiskSize";

	private GetDiskInfo getDiskInfo;

	private McsFileListener fileCallback;

	private DiskInfo diskInfo;

	public GetDiskSize(Object invoker, McsFileListener fileCallback) {
		init(invoker, fileCallback);
	}

	public void init(Object invoker, McsFileListener fileCallback) {
		if (!preInit()) {
			return;
		}
		getDiskInfo = new GetDiskInfo(invoker, this);
		this.fileCallback = fileCallback;
		mInvoker = invoker;
	}

	public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {
		// Takes the request's result object itself, so later error codes set by callback are
		// written into it.
		result = ((McsBaseRequest) request).result;
		if (request instanceof GetDiskInfo) {
			return parseGetDiskSize(event);
		}
		return 0;
	}

	private int parseGetDiskSize(McsEvent event) {
		switch (event) {
		case success:
			doAfterSuccess();
			break;
		case error:
			doError();
			break;
		default:
			break;
		}
		return 0;
	}

	private void doAfterSuccess() {
		// A success event whose output or diskInfo is missing becomes an error event with
		// IllegalOutputParam.
		if (getDiskInfo == null || getDiskInfo.output == null) {
			this.callback(McsEvent.error, McsError.IllegalOutputParam, "getDiskInfo output is null", initParamLong());
			Logger.e(TAG, "getDiskInfo output is null");
			return;
		}
		// Stored in a field, because initParamLong reads it when building the reported values.
		diskInfo = getDiskInfo.output.diskInfo;
		if (diskInfo == null) {
			this.callback(McsEvent.error,McsError.IllegalOutputParam, "diskInfo is null", initParamLong());
			Logger.e(TAG, "diskInfo is null");
			return;
		}
		status = McsStatus.succeed;
		this.callback(McsEvent.success, result.mcsError, result.mcsDesc, initParamLong());
	}

	private McsParam initParamLong() {
		McsParam param = new McsParam();
		// Both values stay 0 when diskInfo is missing, so error events still carry a two-element
		// array.
		long[] paramLong = { 0, 0 };
		if (diskInfo != null) {
			paramLong[0] = diskInfo.diskSize;// 总的磁盘空间
			paramLong[1] = diskInfo.freeDiskSize;// 剩余的磁盘空间
		}
		param.paramLong = paramLong;
		return param;
	}

	public void pause() {
		if (!prePause()) {
			return;
		}
		getDiskInfo.cancel();
		this.callback(McsEvent.paused, null, null, null);
		return;
	}

	public void exec() {
		if (!preExec()) {
			return;
		}
		getDiskInfo.input = new GetDiskInfoInput();
		// The account from config is sent as the msisdn field.
		getDiskInfo.input.msisdn = McsConfig.get("user_account");
		getDiskInfo.send();
	}

	public void cancel() {
		if (!preCancel()) {
			return;
		}
		getDiskInfo.cancel();
		this.callback(McsEvent.canceled, null, null, null);
		return;
	}

	protected void callback(McsEvent event, McsError mcsError, String mcsDesc, McsParam param) {
		// An error event records its code and text and marks the operation failed before the
		// listener is told.
		if (event == McsEvent.error) {
			result.mcsError = mcsError;
			result.mcsDesc = mcsDesc;
			this.status = McsStatus.failed;
		}

		if (fileCallback != null) {
			fileCallback.onMcsFileEvent(mInvoker, this, event, param, null);
		}
	}
}
